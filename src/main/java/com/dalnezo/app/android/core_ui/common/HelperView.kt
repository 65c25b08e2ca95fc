package com.dalnezo.app.android.core_ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalnezo.app.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.ViewHelperBinding

class HelperView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val scope = CoroutineScope(Dispatchers.Main)
    private var job: Job? = null
    var message: String = "Helper message"
        set(value) {
            field = value
            // The setter writes to the view at once, so the text follows every assignment after
            // construction; the default text is never pushed into the view by this code.
            binding.message.text = field
        }

    private val binding: ViewHelperBinding =
        ViewHelperBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.view_helper, this, false)
                .also { addView(it) }
        )

    /**
     * Cancels any pending work so nothing runs on a detached view.
     */
    override fun onDetachedFromWindow() {
        job?.cancel()
        job = null
        super.onDetachedFromWindow()
    }
}
