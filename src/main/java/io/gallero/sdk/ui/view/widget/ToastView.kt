package io.gallero.sdk.ui.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalnezo.app.android.R
import unnamed.ColorCompat

class ToastView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    enum class Duration {
        SHORT, LONG
    }

    var hideRunnable: HideRunnable = HideRunnable()

    private val textView: TextView

    init {
        inflate(context, R.layout.gallero_sdk_view_toast, this)

        textView = findViewById(R.id.gallero_sdk_view_toast_text)!!
        textView.setBackgroundResource(R.drawable.camera_hint_bg)

        // Attributes are read by index: 0 is the toast background colour and 1 the text colour,
        // each falling back to a colour resource when unset.
        context.obtainStyledAttributes(attrs, R.styleable.ToastView).run {
            try {
                val backgroundColor = getColor(
                        0,
                        ColorCompat.Impl.getColor(context, R.color.gallero_sdk_ui_polygonStrokeColor),
                )
                val textColor = getColor(
                        1,
                        ColorCompat.Impl.getColor(context, R.color.gallero_sdk_textColorPrimary),
                )

                textView.backgroundTintList = ColorStateList.valueOf(backgroundColor)
                textView.setTextColor(textColor)
            } finally {
                // The TypedArray must be recycled even if reading a colour throws, hence the
                // finally block.
                recycle()
            }
        }

        // The toast starts hidden; it only becomes visible when something shows it.
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Drops any pending hide so the runnable cannot run against a detached view.
        removeCallbacks(hideRunnable)
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setToastBackgroundColor(color: Int) {
        textView.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * A [Runnable] that hides the [ToastView].
     */
    inner class HideRunnable : Runnable {

        override fun run() {
            visibility = View.GONE
        }
    }
}
