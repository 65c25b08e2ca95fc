package unnamed

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

fun View.disable() { isEnabled = false }

fun ImageView.setDrawableResource(resId: Int) {
    val drawable = context.getDrawable(resId)
    setImageDrawable(drawable)
}

fun View.enable() { isEnabled = true }

fun View.hide() { visibility = View.GONE }

fun View.setOnClick(value: () -> Unit) = setOnClickListener { value() }

fun ConstraintLayout.applyStableInsetPadding() {
    if (isAttachedToWindow) {
        // Only the top padding changes, set to the stable top inset. With no insets available it
        // becomes 0, replacing any earlier top padding.
        setPadding(paddingStart, rootWindowInsets?.stableInsetTop ?: 0, paddingEnd, paddingBottom)
    } else {
        // Wait until the view is attached, since the window insets are only known then
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {}
            override fun onViewAttachedToWindow(v: View) {
                (v as ConstraintLayout).applyStableInsetPadding()
                // Removed after the first attach, so the padding is applied once and later
                // re-attaches do not reapply it.
                removeOnAttachStateChangeListener(this)
            }
        })
    }
}

fun View.show() { visibility = View.VISIBLE }
