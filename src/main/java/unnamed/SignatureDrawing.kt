package unnamed

import android.graphics.Bitmap

/** What was drawn on the signature canvas: the strokes' image and their colour. */
class SignatureDrawing(val bitmap: Bitmap, val color: Int)
