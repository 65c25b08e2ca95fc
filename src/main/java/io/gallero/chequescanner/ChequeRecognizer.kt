package io.gallero.chequescanner

import android.graphics.Bitmap

import io.gallero.chequescanner.model.Result

/**
 * Wraps a native recognizer that is built from the model file at modelFilePath. Unlike
 * BarcodeScanner, none of its methods are synchronized.
 */
class ChequeRecognizer constructor(modelFilePath: String) {

    @Suppress("FunctionName")
    private external fun ctor(modelFilePath: String): Long

    @Suppress("FunctionName")
    private external fun dtor(coreInstancePtr: Long)

    @Suppress("FunctionName")
    private external fun recognize(
        coreInstancePtr: Long,
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): Result

    @Suppress("FunctionName")
    private external fun recognizeJPEG(
        coreInstancePtr: Long,
        bgr: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): Result

    @Suppress("FunctionName")
    private external fun recognizeBGR(
        coreInstancePtr: Long,
        bgr: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): Result

    @Suppress("FunctionName")
    private external fun recognizeBitmap(
        coreInstancePtr: Long,
        image: Bitmap,
        orientation: Int
    ): Result

    /**
     * Declared after the external functions, but it is still initialized during construction
     * because it is the only stored property.
     */
    private val corePtr: Long = ctor(modelFilePath)

    /**
     * Frees the native instance when the object is garbage collected; no recognize call may run
     * after this.
     */
    fun finalize() {
        dtor(corePtr)
    }

    /**
     *  Detects and parses cheques in the byte array in `NV21` format as cheque data.
     *
     *  @param nv21 byte array in `NV21` format
     *  @param width width of the image in the byte array
     *  @param height height of the image in the byte array
     *  @param orientation byte array orientation
     *
     *  @return [Result]
     */
    fun recognizeCheque(nv21: ByteArray, width: Int, height: Int, orientation: Int): Result {
        // The orientation is passed through unchanged; this class never normalizes it.
        return recognize(corePtr, nv21, width, height, orientation)
    }

    /**
     *  Detects and parses cheques in the byte array in JPEG format compressed as [ByteArray]
     *  into a cheque data.
     *
     *  @param bgr byte array in `JPEG` format compressed as [ByteArray].
     *  @param width width of the image in the byte array
     *  @param height height of the image in the byte array
     *  @param orientation byte array orientation
     *
     *  @return [Result]
     */
    fun recognizeChequeJPEG(
            bgr: ByteArray,
            width: Int,
            height: Int,
            orientation: Int
    ): Result {
        // The JPEG bytes are passed in the parameter named bgr, together with explicit width and
        // height, all forwarded to the native side as they are.
        return recognizeJPEG(corePtr, bgr, width, height, orientation)
    }

    /**
     *  Detects and parses cheques in the byte array in `BGR` format as cheque data.
     *
     *  @param bgr byte array in `BGR` format
     *  @param width width of the image in the byte array
     *  @param height height of the image in the byte array
     *  @param orientation byte array orientation
     *
     *  @return [Result]
     */
    fun recognizeChequeBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): Result {
        return recognizeBGR(corePtr, bgr, width, height, orientation)
    }

    /**
     *  Detects and parses cheques in the [Bitmap] as cheque data.
     *
     *  @param image bitmap to be processed
     *  @param orientation image orientation
     *
     *  @return [Result]
     */
    fun recognizeChequeBitmap(image: Bitmap, orientation: Int): Result {
        return recognizeBitmap(corePtr, image, orientation)
    }
}
