/*
 * Visibility helpers for views. The show and hide functions switch visibility at once, while
 * fadeIn and fadeOut animate alpha over 200 ms and then run a callback.
 */
package unnamed

import android.view.View

/** Shows the view, keeping its place in the layout. */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Hides the view, keeping its place in the layout. */
fun View.hideView() {
    visibility = View.INVISIBLE
}

/** Shows the view fully opaque. */
fun View.showViewFully() {
    // fadeOut leaves alpha at 0, so alpha is reset here. showView alone after a fade-out would
    // leave the view visible but transparent.
    alpha = 1f
    visibility = View.VISIBLE
}

/** Hides the view and gives up its place in the layout. */
fun View.hideViewFully() {
    visibility = View.GONE
}

/** Fades the view in, then runs [end]. */
fun View.fadeIn(end: () -> Unit) {
    // Alpha goes to 0 before the view becomes visible, so it never flashes at full opacity.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(200L).withEndAction(end)
}

/** Fades the view out and removes it from the layout, then runs [end]. */
fun View.fadeOut(end: () -> Unit) {
    animate().alpha(0f).setDuration(200L).withEndAction {
        // GONE is set only after the fade, so the view keeps its place while it fades out.
        visibility = View.GONE
        end()
    }
}
