package unnamed

import android.content.Context
import androidx.glance.session.SessionWorker

class IdleEventReceiverJob(
    val context: Context,
    val callback: SessionWorker.b.b,
    val idleEventCallback: SessionWorker.b.a
) : suspend (TaskScope) -> Any? {
    override suspend fun invoke(scope: TaskScope): Any? {
        val idleReceiver = IdleStateReceiver(IdleEventCallback(scope, idleEventCallback))
        context.registerReceiver(idleReceiver, IdleStateReceiver.intentFilter)
        try {
            idleReceiver.checkIdle(context)
            return callback.invoke()
        } finally {
            // Unregistered in finally, so the receiver is released even if the callback throws or
            // is cancelled.
            context.unregisterReceiver(idleReceiver)
        }
    }
}
