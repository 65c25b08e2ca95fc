package com.dalnezo.app.android.core_ui.common

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AnimateRocketChangeEndAction(
    private val view: View,
    private val targetVisible: Boolean,
    private val cont: CancellableContinuation<Unit>
) : Runnable {
    /**
     * Sets the rocket's final visibility once its slide ends, then resumes the suspended caller.
     */
    override fun run() {
        view.visibility = if (targetVisible) View.VISIBLE else View.GONE
        cont.resume(Unit)
    }
}
