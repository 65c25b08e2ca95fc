/*
 * View helpers for the editor's panels. expand and slideIn show a view with an animation, collapse
 * hides it at once, and withEditorDefaults returns the builder unchanged.
 */
package unnamed

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder

/** Shows the view, its height growing from nothing with [interpolator]. */
fun View.expand(interpolator: TimeInterpolator) {
    show()
    // Scaling from 0 with the pivot at the top makes the view grow down from its top edge; as a
    // scale, it keeps its full layout height throughout.
    scaleY = 0f
    pivotY = 0f
    animate().scaleY(1f).setInterpolator(interpolator).start()
}

/** Hides the view (it takes no room). */
fun View.collapse() {
    // Cancelling first stops a running expand from animating a view that is already hidden.
    animate().cancel()
    hide()
}

/** Shows the view with the [anim] animation. */
fun View.slideIn(@AnimRes anim: Int) {
    show()
    startAnimation(AnimationUtils.loadAnimation(context, anim))
}

/** An editor's annotation toolbar: the viewer's defaults, which the stand-in viewer keeps as they are. */
fun AnnotationToolbarBuilder.withEditorDefaults(): AnnotationToolbarBuilder = this
