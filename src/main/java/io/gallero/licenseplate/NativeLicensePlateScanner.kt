package io.gallero.licenseplate

import android.graphics.Rect

import unnamed.AsyncDisposable

internal class NativeLicensePlateScanner(
    val tessDataPath: String
) : AsyncDisposable() {

    companion object {
        const val DEFAULT_MINIMUM_REQUIRED_FRAME_COUNT = 2
        const val DEFAULT_MAXIMUM_ACCUMULATED_FRAME_COUNT = 3
    }

    /**
     * Kept on the Kotlin side so configureNative can reapply it whenever a native instance is
     * created.
     */
    var config: NativeLicensePlateScannerConfig = NativeLicensePlateScannerConfig(
        minimumNumberOfRequiredFramesWithEqualScanResult = DEFAULT_MINIMUM_REQUIRED_FRAME_COUNT,
        maximumNumberOfAccumulatedFrames = DEFAULT_MAXIMUM_ACCUMULATED_FRAME_COUNT,
        scannerStrategy = NativeLicensePlateScanStrategy.LicensePlateML.nativeId
    )

    fun scanNv21(nv21: ByteArray, width: Int, height: Int, orientation: Int = 0, finderRect: Rect? = null): NativeLicensePlateScanResult? {
         return runDisposing {
            jniScanNv21(it, nv21, width, height, orientation, finderRect)
        }
    }

    fun setConfiguration(config: NativeLicensePlateScannerConfig) {
        // Stored before the native call, so a later native instance picks up this config even if
        // none exists yet.
        this.config = config
        runDisposing {
            jniSetConfiguration(it, config)
        }
    }

    fun cleanRecognitionQueue() {
        runDisposing {
            jniCleanRecognitionQueue(it)
        }
    }

    /**
     * Runs for each new native instance; without it the native side would lack the stored config.
     */
    override fun configureNative(nativeImplPtr: Long) {
        jniSetConfiguration(nativeImplPtr, config)
    }

    override fun ctor(): Long = ctor(tessDataPath)

    /**
     * The tessDataPath passed here is fixed for the lifetime of this scanner.
     */
    private external fun ctor(tessDataPath: String): Long
    override external fun dtor(nativeImplPtr: Long)

    /**
     * Returns null when the native scan yields no result.
     */
    private external fun jniScanNv21(recognizerPtr: Long, nv21: ByteArray, width: Int, height: Int, orientation: Int, finderRect: Rect?): NativeLicensePlateScanResult?
    private external fun jniSetConfiguration(recognizerPtr: Long, config: NativeLicensePlateScannerConfig)
    private external fun jniCleanRecognitionQueue(recognizerPtr: Long)
}
