package io.gallero.generictext

import android.graphics.Rect
import unnamed.AsyncDisposable

/**
 * Generic Text recognizer
 */
class NativeGenericTextRecognizer : AsyncDisposable() {

    /**
     * The default maximum of 3 is one above the default minimum of 2, which leaves room for one
     * differing frame within the accumulated window.
     */
    companion object {
        /**
         * Minimum number of frames that should have the same recognition result to report the same result
         */
        const val DEFAULT_MINIMUM_REQUIRED_FRAME_COUNT = 2

        /**
         * Maximum number of frames accumulated for OCR.
         * Should be a bit greater than [DEFAULT_MINIMUM_REQUIRED_FRAME_COUNT]
         */
        const val DEFAULT_MAXIMUM_ACCUMULATED_FRAME_COUNT = 3

        /**
         * No OCR Quality Limit
         */
        const val DEFAULT_OCR_RESOLUTION_LIMIT = 0
    }

    /**
     * Configuration iternally used for Generic Text Scanner.
     */
    var config: NativeGenericTextRecognizerConfig = NativeGenericTextRecognizerConfig(
        DEFAULT_MINIMUM_REQUIRED_FRAME_COUNT,
        DEFAULT_MAXIMUM_ACCUMULATED_FRAME_COUNT,
        DEFAULT_OCR_RESOLUTION_LIMIT,
        false
    )

    override fun ctor(): Long = nativeCtor()

    external override fun dtor(nativeImplPtr: Long)

    /**
     * This sends the currently stored config to the native instance, so it must always reflect the
     * latest setConfiguration call.
     */
    override fun configureNative(nativeImplPtr: Long) {
        jniSetConfiguration(nativeImplPtr, config)
    }

    /**
     * Cleans the recognition queue.
     */
    fun cleanRecognitionQueue() {
        runDisposing { ptr ->
            jniCleanRecognitionQueue(ptr)
        }
    }

    /**
     * The orientation defaults to 0, and a null finderRect is passed through to native code
     * unchanged.
     */
    fun scanNv21(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int = 0,
        finderRect: Rect? = null
    ): NativeTextRecognitionResult? {
        // jniScanNv21 returns a non-null result, so a null return can only come from runDisposing.
        return runDisposing { ptr ->
            jniScanNv21(ptr, nv21, width, height, orientation, finderRect)
        }
    }

    /**
     * The field is assigned before the native call so that any later configureNative call pushes
     * this same configuration rather than the previous one.
     */
    fun setConfiguration(config: NativeGenericTextRecognizerConfig) {
        this.config = config
        runDisposing { ptr ->
            jniSetConfiguration(ptr, config)
        }
    }

    private external fun nativeCtor(): Long

    private external fun jniSetConfiguration(
        nativeAdjustusAdapterPtr: Long,
        adjustusConfig: NativeGenericTextRecognizerConfig
    )

    private external fun jniCleanRecognitionQueue(
        nativeAdjustusAdapterPtr: Long
    )

    private external fun jniScanNv21(
        nativeAdjustusAdapterPtr: Long,
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        finderRect: Rect?
    ): NativeTextRecognitionResult
}
