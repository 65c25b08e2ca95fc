package unnamed

import android.graphics.PointF

abstract class ImageCaptureCallback : PictureCallback {
    /**
     * finderRect is dropped, so subclasses receive only rotation and mirroring.
     */
    final override fun decodeFrame(
        image: ByteArray,
        rotation: Int,
        finderRect: List<PointF>,
        mirrored: Boolean,
    ) = decodeImage(image, CaptureInfo(rotation, mirrored))


    abstract fun decodeImage(image: ByteArray, info: CaptureInfo)
}
