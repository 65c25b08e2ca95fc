package io.gallero.sdk.core.payformscanner

import io.gallero.sdk.core.payformscanner.model.DetectedForm
import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult
import io.gallero.sdk.core.payformscanner.model.RecognizedField
import unnamed.DetectedFormResult

/**
 * Holds a native recognizer; tessDataPath and banksFilePath are handed to native creation
 * unchanged. Unlike ContourDetector, a zero handle is not rejected.
 */
class PayFormRecogniser(tessDataPath: String, banksFilePath: String) {

    val nativePtr: Long

    init {
        nativePtr = ctor(tessDataPath, banksFilePath)
    }

    private external fun ctor(tessDataPath: String, banksFilePath: String): Long

    private external fun dtor(recognizerPtr: Long)

    private external fun detect(recognizerPtr: Long, nv21: ByteArray, width: Int, height: Int, orientation: Int): DetectedForm

    private external fun recognize(recognizerPtr: Long, nv21: ByteArray, width: Int, height: Int, orientation: Int): List<RecognizedField>?

    private external fun recognizeJPEG(recognizerPtr: Long, bgr: ByteArray, width: Int, height: Int, orientation: Int): List<RecognizedField>?

    fun detectForm(image: ByteArray, width: Int, height: Int, orientation: Int): DetectedFormResult {
        val form = detect(nativePtr, image, width, height, orientation)
        // Keeps the source frame and size alongside the detected form so later steps can use the
        // same pixels.
        return DetectedFormResult(form, image, width, height)
    }

    fun recognizeNV21(nv21: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult {
        val list: List<RecognizedField>? = recognize(nativePtr, nv21, width, height, orientation)
        // A null list from native means nothing was recognized and yields an empty result rather
        // than null.
        list?.let {
            return PayFormRecognitionResult(it)
        }
        return PayFormRecognitionResult()
    }

    fun recognizeJpeg(jpeg: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult {
        // Despite the name, the bytes go to a native call whose parameter is named bgr, with
        // explicit width and height.
        val list: List<RecognizedField>? = recognizeJPEG(nativePtr, jpeg, width, height, orientation)
        list?.let{
            return PayFormRecognitionResult(it)
        }
        return PayFormRecognitionResult()
    }

    /**
     * Frees native memory only when the object is collected; each instance must reach this exactly
     * once.
     */
    fun finalize() {
        dtor(nativePtr)
    }
}
