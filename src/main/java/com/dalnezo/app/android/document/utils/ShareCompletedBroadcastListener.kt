package com.dalnezo.app.android.document.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class ShareCompletedBroadcastListener : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val componentName =
            intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        // Nothing is reported when no chosen component comes with the intent.
        componentName?.packageName?.let(shareCallback)
    }

    companion object {
        /**
         * Shared by every instance; the callback set last is the one that runs.
         */
        var shareCallback: (packageName: String) -> Unit = {}
    }
}
