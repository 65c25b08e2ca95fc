package io.gallero.mcscanner

import io.gallero.mcscanner.model.MedicalCertificateRecognizerResultInfo
import unnamed.AsyncDisposable

/**
 * Native recognizer holding a handle created from tessDataPath; the handle's lifetime is managed
 * by AsyncDisposable through ctor and dtor.
 */
class MedicalCertificateRecognizer(private val tessDataPath: String) : AsyncDisposable() {

    companion object {
        @JvmStatic
        fun recognizeJpegDefault(
            recognizer: MedicalCertificateRecognizer,
            coreInstancePtr: Long,
            bgr: ByteArray,
            orientation: Int,
            returnCroppedDocument: Boolean,
            recognizePatientInfo: Boolean
        ): MedicalCertificateRecognizerResultInfo {
            // JPEG path with cropping and barcode recognition always on; the caller only chooses
            // whether to return the cropped document and whether to read patient info.
            return recognizer.recognizeJpeg(
                coreInstancePtr = coreInstancePtr,
                bgr = bgr,
                orientation = orientation,
                shouldCropDocument = true,
                returnCroppedDocument = returnCroppedDocument,
                recognizePatientInfo = recognizePatientInfo,
                recognizeBarcode = true,
            )
        }

        @JvmStatic
        fun recognizeInAreaDefault(
            recognizer: MedicalCertificateRecognizer,
            coreInstancePtr: Long,
            nv21: ByteArray,
            width: Int,
            height: Int,
            orientation: Int,
            areaLeft: Int,
            areaTop: Int,
            areaWidth: Int,
            areaHeight: Int
        ): MedicalCertificateRecognizerResultInfo {
            // Live-frame path: cropped image, patient info and barcode are always off, so only the
            // area given by left, top, width and height is recognized.
            return recognizer.recognizeInArea(
                coreInstancePtr = coreInstancePtr,
                nv21 = nv21,
                width = width,
                height = height,
                orientation = orientation,
                returnCroppedDocument = false,
                recognizePatientInfo = false,
                recognizeBarcode = false,
                areaLeft = areaLeft,
                areaTop = areaTop,
                areaWidth = areaWidth,
                areaHeight = areaHeight
            )
        }
    }

    /**
     * Bridges the parameterless hook to the native constructor, so the native instance sees
     * tessDataPath at creation.
     */
    override fun ctor(): Long = ctor(tessDataPath)

    private external fun ctor(tessDataPath: String): Long

    override external fun dtor(nativeImplPtr: Long)

    /**
     * Arguments go positionally across JNI, so their order and types must match the native
     * signature exactly.
     */
    private external fun recognizeInArea(
        coreInstancePtr: Long,
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        returnCroppedDocument: Boolean,
        recognizePatientInfo: Boolean,
        recognizeBarcode: Boolean,
        areaLeft: Int,
        areaTop: Int,
        areaWidth: Int,
        areaHeight: Int,
    ): MedicalCertificateRecognizerResultInfo

    private external fun recognizeJpeg(
        coreInstancePtr: Long,
        bgr: ByteArray,
        orientation: Int,
        shouldCropDocument: Boolean,
        returnCroppedDocument: Boolean,
        recognizePatientInfo: Boolean,
        recognizeBarcode: Boolean,
    ): MedicalCertificateRecognizerResultInfo
}
