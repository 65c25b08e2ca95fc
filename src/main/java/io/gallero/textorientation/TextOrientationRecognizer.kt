package io.gallero.textorientation

import android.graphics.Bitmap
import io.gallero.textorientation.model.TextOrientation
import unnamed.AsyncDisposable

/**
 * Detects the text orientation of an image.
 */
class TextOrientationRecognizer(val tessDataPath: String) : AsyncDisposable() {

    /**
     * Forwards the path captured at construction to the native constructor, which returns the
     * handle used by later calls.
     */
    override fun ctor() = ctor(tessDataPath)

    private external fun ctor(tessDataPath: String): Long

    override external fun dtor(recognizerPtr: Long)

    /**
     * Performs a lookup on an image with the requested confidence.
     * @return   The recognized text orientation.
     */
    fun recognizeBitmap(bitmap: Bitmap, requestedConfidence: Float) = runDisposing { rPtr ->
        TextOrientation.fromCode(recognizeBitmapNative(rPtr, bitmap, requestedConfidence))
    }

    private external fun recognizeBitmapNative(recognizerPtr: Long, image: Bitmap, requestedConfidence: Float): Int

    /**
     * Performs a lookup on a JPEG image with the provided properties.
     * @return   The recognized text orientation.
     */
    fun recognizeJPEG(jpeg: ByteArray, width: Int, height: Int, requestedConfidence: Float) = runDisposing { rPtr ->
        TextOrientation.fromCode(recognizeJPEGNative(rPtr, jpeg, width, height, requestedConfidence))
    }

    private external fun recognizeJPEGNative(recognizerPtr: Long, jpeg: ByteArray, width: Int, height: Int, requestedConfidence: Float): Int
}
