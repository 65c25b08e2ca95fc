package unnamed

import android.content.Context
import androidx.core.app.NotificationCompat
import com.dalnezo.app.android.R

/**
 * Fills in a notification builder. Tapping opens launchTarget through a content intent tagged
 * "free_task", and auto-cancel dismisses the notification.
 */
class FreeTaskNotificationSetup(val title: String, val text: String, val context: Context, val launchTarget: NotificationTarget) : Function1<NotificationCompat.Builder, Unit> {
  override fun invoke(builder: NotificationCompat.Builder) {
    builder.setContentTitle(this.title)
    builder.setContentText(this.text)
    builder.setSmallIcon(R.drawable.ic_notification_icon)
    builder.setContentIntent(NotificationIntents.createContentIntent(this.context, "free_task", this.launchTarget))
    builder.setAutoCancel(true)
  }
}
