package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dalnezo.app.android.R

enum class NotificationStyle { Plain, BigText }

/** Posts the app's notifications; each channel's notification replaces the channel's previous one. */
object NotificationPoster {
    /** The posted notification's id, or null when the user doesn't allow notifications. */
    fun post(context: Context, channelId: String, title: String, message: String, @DrawableRes largeIcon: Int, style: NotificationStyle): Int? {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled() ||
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        ) return null
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(NotificationChannelHelper.openAppIntent(context))
            .setAutoCancel(true)
        if (style == NotificationStyle.BigText) builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        val id = channelId.hashCode()
        manager.notify(id, builder.build())
        return id
    }
}
