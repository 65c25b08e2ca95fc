package unnamed

import android.graphics.PointF

class DocumentFrameListener(
    frameSource: FrameSource,
    lifecycleEvents: LifecycleEvents,
) : FrameHandlerBase(frameSource), FrameHandler {

    init {
        // The observer is registered before the handler is added to the frame source.
        lifecycleEvents.addObserver(FrameHandlerObserver(this, 0))
        frameSource.addHandler(this)
    }

    override fun onFrameDetected(image: ByteArray, orientation: Int, finderRect: List<PointF>, flag: Boolean) {
        // The frame data is not read; each detected frame only triggers a notification.
        callback.notifyFrame()
    }
}
