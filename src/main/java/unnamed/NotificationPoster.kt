/*
 * Posts a notification only when notifications are enabled and, from Android 13, the runtime
 * permission is held. A tap opens the app's launcher activity and dismisses the notification. Its
 * id comes from the channel id, so each channel shows at most one.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/** How a notification lays out its message. */
enum class NotificationStyle { Default, BigText }

/** A notification that was posted, under its [id]. */
data class PostedNotification(val id: Int)

object NotificationPoster {
    /**
     * Posts a notification on [channelId] whose tap opens the app, one per channel (a new one
     * replaces the one before). Answers null when the user doesn't allow notifications.
     */
    fun post(
        context: Context,
        channelId: String,
        title: String,
        message: String,
        @DrawableRes largeIcon: Int,
        style: NotificationStyle = NotificationStyle.Default,
    ): PostedNotification? {
        val manager = NotificationManagerCompat.from(context)
        // Before Android 13 no runtime permission exists, so only the enabled check counts there.
        val permitted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        if (!manager.areNotificationsEnabled() || !permitted) return null

        // Without a launch intent for the package, nothing is posted and null is returned.
        val open = NotificationChannelHelper.openAppIntent(context) ?: return null
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(largeIcon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(open)
            .setAutoCancel(true)
        // BigTextStyle lets the whole message show when expanded, instead of one cut line.
        if (style == NotificationStyle.BigText) builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        // Same channel, same id: posting twice to "general_notification_group" replaces the first
        // notification.
        val id = channelId.hashCode()
        manager.notify(id, builder.build())
        return PostedNotification(id)
    }
}
