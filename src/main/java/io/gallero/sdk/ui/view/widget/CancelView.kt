package io.gallero.sdk.ui.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import unnamed.CancelClickListener
import unnamed.CancelViewBinding
import unnamed.ViewClickDispatcher

/**
 * Hosts two cancel controls, a text button and an icon button; the setters keep only one of them
 * visible at a time.
 */
class CancelView(
    context: Context,
    attributeSet: AttributeSet?
): FrameLayout(context, attributeSet) {

    val binding: CancelViewBinding = CancelViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun applyColors(iconButtonState: ColorStateList, @ColorInt textColor: Int) = with(binding) {
        cancelBtn.setTextColor(textColor)
        cancelIconBtn.setColorFilter(iconButtonState)
    }

    /**
     * Returns true only when both inner buttons have listeners, so a listener set on just one of
     * them reports false.
     */
    override fun hasOnClickListeners() = binding.cancelBtn.hasOnClickListeners() && binding.cancelIconBtn.hasOnClickListeners()

    fun setAllCaps(isAllCaps: Boolean) { binding.cancelBtn.isAllCaps = isAllCaps }

    /**
     * Shows the icon and hides the text button, so switching back to text needs setText.
     */
    fun setImageDrawableResource(@DrawableRes drawableId: Int) = with(binding.cancelIconBtn) {
        setImageDrawable(binding.cancelBtn.context.getDrawable(drawableId))
        isVisible = true
        binding.cancelBtn.isVisible = false
    }

    /**
     * Installs the listener on both buttons, so clicks reach it whichever one is visible.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.cancelBtn.setOnClickListener(ViewClickDispatcher(listener, 0))
        binding.cancelIconBtn.setOnClickListener(CancelClickListener(listener, 0))
    }

    /**
     * An empty text hides the text button and leaves nothing visible, because the icon button is
     * hidden here too.
     */
    fun setText(cancelText: String) = with(binding) {
        cancelBtn.text = cancelText
        cancelBtn.isVisible = cancelText.isNotEmpty()
        cancelIconBtn.isVisible = false
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
