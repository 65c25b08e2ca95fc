package com.dalnezo.app.android.core_ui.common

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LayoutHeightListener(
    private val cont: CancellableContinuation<Float>,
    private val owner: LimitationsBannerView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so it fires once; a second layout would resume the continuation again.
        view.removeOnLayoutChangeListener(this)
        // Reads the height after layout, when it is filled in rather than 0.
        cont.resume(owner.binding.root.height.toFloat())
    }
}
