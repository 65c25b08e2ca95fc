package com.dalnezo.app.android.ui.ext

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.dalnezo.app.android.R
import unnamed.launchActivity

object FileSharingUtils {

    @JvmStatic
    fun shareFiles(context: Activity, uris: List<Uri>, requestCode: Int, chooserTitle: String?, excludedComponents: Array<ComponentName>, callback: (String) -> Unit) {
        // Two or more URIs are sent with ACTION_SEND_MULTIPLE. Otherwise only the first URI is
        // sent, and an empty list throws NoSuchElementException in uris.first().
        val mailShareIntent = if (uris.size > 1) {
            Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                putExtra(Intent.EXTRA_TEXT, context.getString(R.string.file_sharing_utils_text_info_sent_from))
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                type = "application/pdf"
            }
        } else {
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, context.getString(R.string.file_sharing_utils_text_info_sent_from))
                putExtra(Intent.EXTRA_STREAM, uris.first())
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                type = "application/pdf"
            }
        }

        // The request code tells these broadcasts apart. Calling again with the same code updates
        // the existing PendingIntent instead of making a new one.
        val callbackFlags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val callbackIntent = PendingIntent.getBroadcast(context, requestCode, Intent(context, ShareCompletedBroadcastListener::class.java), callbackFlags)
        val mailChooser = Intent.createChooser(mailShareIntent, chooserTitle, callbackIntent.intentSender)
        // Excluded components are added only on API 24 and above.
        if (Build.VERSION.SDK_INT >= 24) {
            mailChooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents)
        }
        // There is one shared callback slot, so each share replaces the callback of the one
        // before. It is set before the chooser opens so a choice is never missed.
        ShareCompletedBroadcastListener.packageCallback = { packageName -> callback(packageName) }
        context.launchActivity(mailChooser)
    }

    internal class ShareCompletedBroadcastListener : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val chosenComponent = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            // If no component was chosen, the callback is not called.
            packageCallback.invoke(chosenComponent?.packageName ?: return)
        }

        companion object {
            var packageCallback: (String) -> Unit = {}
        }
    }
}
