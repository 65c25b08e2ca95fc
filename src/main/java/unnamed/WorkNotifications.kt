/*
 * Sets up notifications for background work. createNotificationChannels registers one
 * low-importance channel named after the app. buildNotification makes a notification with the
 * app's small icon, notificationTag as its group key, and extras filled by a Bundle lambda.
 * configure runs last, so it can override the icon or group set before it.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.dalnezo.app.android.R

/** Creates the app's notification channel that workers post on. */
fun createNotificationChannels(context: Context) {
    // Notification channels exist only from API 26 (O), so older versions create none.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val manager = context.getSystemService(NotificationManager::class.java)
    // A null manager means no channel is made. Creating a channel whose id already exists makes no
    // duplicate, so calling this again does no damage.
    manager?.createNotificationChannel(
        NotificationChannel("general_notification_group", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
    )
}

/** Builds a notification on [notificationChannelId]; [intentExtras] fills its extras, [configure] the rest. */
fun Context.buildNotification(
    notificationChannelId: String,
    notificationTag: String,
    intentExtras: Bundle.() -> Unit,
    configure: NotificationCompat.Builder.() -> Unit,
): Notification = NotificationCompat.Builder(this, notificationChannelId)
    .setSmallIcon(R.drawable.ic_notification_icon)
    .setGroup(notificationTag)
    .addExtras(Bundle().apply(intentExtras))
    .apply(configure)
    .build()
