package io.gallero.dcscanner

import android.graphics.Bitmap
import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo

/**
 * Thin Kotlin wrapper over native recognition functions; every public method forwards to a private
 * external call and returns its result unchanged.
 */
class DisabilityCertificateRecognizer {

    /**
     * Creates a new instance of Disability Certificate recognizer.
     * @param tessDataPath - Tesseract recognition data path
     * @param dcModelsFolderPath - DC models folder path
     */
    constructor(tessDataPath: String, dcModelsFolderPath: String) {
        // Native state is set up here, so every recognize call depends on this constructor having
        // run with valid paths.
        ctor(tessDataPath, dcModelsFolderPath)
    }

    private external fun ctor(tessDataPath: String, dcModelsFolderPath: String)

    /**
     * Takes an NV21 camera frame; width and height describe the frame before the orientation is
     * applied.
     */
    private external fun recognize(nv21: ByteArray, width: Int, height:Int, orientation: Int): DisabilityCertificateRecognizerResultInfo
    private external fun recognizeBGR(
            bgr: ByteArray,
            width: Int,
            height:Int,
            orientation: Int
    ): DisabilityCertificateRecognizerResultInfo
    /**
     * The Boolean asks the native side to also extract the document image; the public wrappers fix
     * it to false or true.
     */
    private external fun recognizeBitmap(image: Bitmap, orientation: Int, extractDocumentImage: Boolean): DisabilityCertificateRecognizerResultInfo
    /**
     * Despite the name, this buffer carries JPEG bytes; width and height give the original image
     * size.
     */
    private external fun recognizeJPEG(bgr: ByteArray, width: Int, height:Int, orientation: Int, extractDocumentImage: Boolean): DisabilityCertificateRecognizerResultInfo

    /**
     * Recognize disability certificate data out of screen frame.
     */
    fun recognizeDC(nv21: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo =
            recognize(nv21, width, height, orientation)

    /**
     * Recognize disability certificate data out of BGR video frame.
     */
    fun recognizeDCBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo =
            recognizeBGR(bgr, width, height, orientation)

    /**
     * Recognize disability certificate data out of captured image.
     * @param image - An image from the camera the document data should be recognized from.
     * @param orientation - The orientation of the image.
     */
    fun recognizeDCBitmap(image: Bitmap, orientation: Int): DisabilityCertificateRecognizerResultInfo =
            recognizeBitmap(image, orientation, false)

    /**
     * Recognize disability certificate data out of captured image.
     * Same as recognizeDCBitmap but also extracting the document image.
     */
    fun detectAndRecognizeDCBitmap(
        image: Bitmap,
        orientation: Int
    ): DisabilityCertificateRecognizerResultInfo {
        // Passing true is the only difference from recognizeDCBitmap.
        return recognizeBitmap(image, orientation, true)
    }

    /**
     * Recognize disability certificate data out of captured image.
     * @param bgr - JPEG byte array
     * @param width - The origin image width.
     * @param height - The origin image height.
     * @param orientation - The orientation of the image.
     */
    fun recognizeDCJPEG(
            bgr: ByteArray,
            width: Int,
            height: Int,
            orientation: Int
    ): DisabilityCertificateRecognizerResultInfo = recognizeJPEG(
            bgr, width, height, orientation, false
    )

    /**
     * Recognize disability certificate data out of captured image.
     * Same as recognizeDCJPEG but also extracting the document image.
     */
    fun detectAndRecognizeDCJPEG(
            bgr: ByteArray,
            width: Int,
            height: Int,
            orientation: Int
    ): DisabilityCertificateRecognizerResultInfo = recognizeJPEG(
            bgr, width, height, orientation, true
    )
}
