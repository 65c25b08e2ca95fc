package unnamed

import android.view.MotionEvent
import kotlin.jvm.internal.Lambda

/**
 * Sends each motion event to the owner's handler.
 */
class MotionEventForwarder(
    val owner: MotionEventHandler
) : Lambda<Unit>(1), (MotionEvent) -> Unit {
    override fun invoke(motionEvent: MotionEvent) {
        MotionEventHandler.dispatch(owner, motionEvent)
    }
}
