package io.gallero.sdk.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import unnamed.ImageButtonStyleable

/**
 * Image button that applies a ColorStateList from its styled attributes as a color filter matching
 * the current drawable state.
 */
open class TintableImageButton : AppCompatImageButton {

    private var tint: ColorStateList? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs,
                ImageButtonStyleable.attrs,
                0, 0)
        try {
            this.tint = a.getColorStateList(0)
            // A non-stateful tint never changes, so it is applied once here; stateful tints are
            // applied in drawableStateChanged.
            if (this.tint != null && !this.tint!!.isStateful) {
                if (tint != null) {
                    setColorFilter(this.tint!!.getColorForState(drawableState, 0))
                }
            }
        } finally {
            a.recycle()
        }
    }

    final override fun drawableStateChanged() {
        super.drawableStateChanged()

        if (this.tint != null && this.tint!!.isStateful) {
            if (tint != null) {
                // Zero is the fallback color when no state in the list matches.
                setColorFilter(tint!!.getColorForState(drawableState, 0))
            }
        }

    }

    /**
     * Applies the new tint at once for the current drawable state; null keeps the existing filter.
     */
    fun setColorFilter(tint: ColorStateList?) {
        this.tint = tint
        if (tint != null)
            setColorFilter(tint.getColorForState(drawableState, 0))
    }
}
