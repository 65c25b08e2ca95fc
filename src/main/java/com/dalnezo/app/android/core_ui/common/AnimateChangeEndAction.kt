package com.dalnezo.app.android.core_ui.common

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AnimateChangeEndAction(
    private val view: View,
    private val targetVisible: Boolean,
    private val cont: CancellableContinuation<Unit>
) : Runnable {
    /**
     * Runs when the animation ends; hidden views become GONE, then the waiting caller resumes.
     */
    override fun run() {
        view.visibility = if (targetVisible) View.VISIBLE else View.GONE
        cont.resume(Unit)
    }
}
