package unnamed

import io.gallero.sdk.core.payformscanner.model.DetectedForm

/** A payment form found on a camera frame, with the frame it was found on. */
class DetectedFormResult(val form: DetectedForm, val image: ByteArray, val width: Int, val height: Int)
