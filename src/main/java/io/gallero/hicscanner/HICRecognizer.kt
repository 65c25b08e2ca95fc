package io.gallero.hicscanner

import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import unnamed.AsyncDisposable

/**
 * Wraps a native recognizer; the Long handle from ctor is released through dtor when the
 * AsyncDisposable base disposes it.
 */
class HICRecognizer(
    val tessDataPath: String
) : AsyncDisposable() {

    /**
     * Builds the native instance from tessDataPath, so that property must already be set when the
     * base calls this.
     */
    override fun ctor(): Long {
        return ctor(tessDataPath)
    }

    private external fun ctor(tessDataPath: String): Long

    override external fun dtor(nativeImplPtr: Long)

    private external fun detectAndRecognize(
        nativePtr: Long,
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): HealthInsuranceCardRecognitionResult

    private external fun detectAndRecognizeInArea(
        nativePtr: Long,
        nv21: ByteArray,
        width: Int,
        height: Int,
        areaLeft: Int,
        areaTop: Int,
        areaWidth: Int,
        areaHeight: Int,
        orientation: Int
    ): HealthInsuranceCardRecognitionResult

    companion object {
        /**
         * Static so native or Java callers can pass the instance and handle explicitly; it only
         * forwards to the private external method.
         */
        @JvmStatic
        fun recognize(
            this_: HICRecognizer,
            nativePtr: Long,
            nv21: ByteArray,
            width: Int,
            height: Int,
            orientation: Int
        ): HealthInsuranceCardRecognitionResult {
            return this_.detectAndRecognize(
                nativePtr,
                nv21,
                width,
                height,
                orientation
            )
        }

        /**
         * The area is given as left, top, width and height within the width by height NV21 frame,
         * plus the same orientation value as recognize.
         */
        @JvmStatic
        fun recognizeInArea(
            this_: HICRecognizer,
            nativePtr: Long,
            nv21: ByteArray,
            width: Int,
            height: Int,
            areaLeft: Int,
            areaTop: Int,
            areaWidth: Int,
            areaHeight: Int,
            orientation: Int
        ): HealthInsuranceCardRecognitionResult {
            return this_.detectAndRecognizeInArea(
                nativePtr,
                nv21,
                width,
                height,
                areaLeft,
                areaTop,
                areaWidth,
                areaHeight,
                orientation
            )
        }
    }
}
