/*
 * Creates notification channels only from Android O on, since channels exist nowhere earlier; both
 * creators skip the call when the notification service is missing. openAppIntent wraps the
 * launcher intent in an immutable PendingIntent, or gives null when the package has none.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.dalnezo.app.android.R

/** The app's notification channels, and what a tap on its notifications opens. */
object NotificationChannelHelper {
    const val GENERAL = "general_notification_group"

    /** Creates the general channel; creating a channel that exists changes nothing. */
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(GENERAL, context.getString(R.string.notification_channel_name_general), NotificationManager.IMPORTANCE_DEFAULT)
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    /** Creates channel [id] named [name] with [config]'s importance. */
    fun ensureChannel(context: Context, id: String, name: String, config: NotificationChannelConfig) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Once a channel exists, creating it again can't change its importance, so config only
        // counts the first time.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(NotificationChannel(id, name, config.importance))
    }

    /** Opens the app at its start screen. */
    fun openAppIntent(context: Context): PendingIntent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent,
            // updated with the latest intent's extras.
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
}

/** How a notification channel interrupts the user. */
class NotificationChannelConfig(val importance: Int = NotificationManager.IMPORTANCE_DEFAULT)
