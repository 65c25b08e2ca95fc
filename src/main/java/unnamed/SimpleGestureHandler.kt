package unnamed

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * A fling and a confirmed single tap both report onTap. All other gestures are consumed without
 * action.
 */
class SimpleGestureHandler(val listener: TapGestures.Listener) : GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Returning true here is needed for GestureDetector to deliver the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        listener.onTap()
        return true
    }

    override fun onLongPress(e: MotionEvent) {}
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        listener.onTap()
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }
}
