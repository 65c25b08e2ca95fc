package io.gallero.barcodescanner

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import io.gallero.barcodescanner.model.BarcodeScannerConfig
import io.gallero.barcodescanner.model.BarcodeScannerResult
import io.gallero.barcodescanner.model.BarcodeType

/**
 * Wraps a native scanner instance. Each detect call picks an engine mode from the current config
 * before it scans, so NV21 and image inputs can share one instance.
 */
class BarcodeScanner(scannerConfig: BarcodeScannerConfig) {

    private var config: BarcodeScannerConfig = scannerConfig

    /**
     * The native instance is created with the initial barcode formats; the other config
     * parameters are sent to it by applyConfig, at construction and through setConfig.
     */
    private val corePtr: Long = ctor(toNativeTypes(scannerConfig.barcodeFormats))

    init {
        applyConfig()
    }

    enum class CoreEngineMode {
        LEGACY,
        LEGACY_FAST,
        NEXT_GEN
    }

    /**
     * Native engine codes. The NV21 and image paths map the same CoreEngineMode to different
     * codes, except LEGACY_FAST, which uses 0 for both.
     */
    object EngineModes {
        const val LEGACY_FAST = 0
        const val LEGACY = 1
        const val LEGACY_IMAGE = 2
        const val NEXT_GEN = 3
        const val NEXT_GEN_IMAGE = 4
    }

    @Suppress("FunctionName")
    private external fun ctor(barcodeTypes: IntArray): Long

    @Suppress("FunctionName")
    private external fun dtor(coreInstancePtr: Long)

    @Suppress("FunctionName")
    private external fun setBarcodeFormatsFilter(
        coreInstancePtr: Long,
        barcodeTypes: IntArray
    )

    @Suppress("FunctionName")
    private external fun setAdditionalParameters(
        coreInstancePtr: Long,
        minimumTextLength: Int,
        maximumTextLength: Int,
        minimum1DQuietZoneSize: Int,
        gs1DecodingEnabled: Boolean,
        msiPlesseyChecksumAlgorithms: Int,
        stripCheckDigits: Boolean,
        lowPowerMode: Boolean
    )

    private external fun setEngineMode(coreInstancePtr: Long, engineMode: Int)

    @Suppress("FunctionName")
    private external fun recognize(
        coreInstancePtr: Long, nv21: ByteArray,
        width: Int, height: Int, orientation: Int
    ): BarcodeScannerResult

    @Suppress("FunctionName")
    private external fun recognizeInArea(
        coreInstancePtr: Long,
        nv21: ByteArray,
        width: Int,
        height: Int,
        areaLeft: Int,
        areaTop: Int,
        areaWidth: Int,
        areaHeight: Int,
        orientation: Int
    ): BarcodeScannerResult

    @Suppress("FunctionName")
    private external fun recognizeRGBA(
        coreInstancePtr: Long,
        img: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): BarcodeScannerResult

    @Suppress("FunctionName")
    private external fun recognizeBitmap(
        coreInstancePtr: Long,
        bitmap: Bitmap,
        orientation: Int
    ): BarcodeScannerResult

    @Suppress("FunctionName")
    private external fun recognizeJPEG(
        coreInstancePtr: Long,
        jpeg: ByteArray,
        orientation: Int
    ): BarcodeScannerResult


    /**
     * Frees the native instance when the object is garbage collected. corePtr must not be used
     * after this point.
     */
    fun finalize() {
        dtor(corePtr)
    }

    /**
     * Updates the scanner with the new configuration
     *
     * @param config a new configuration of the barcode scanner
     */
    @Synchronized
    fun setConfig(config: BarcodeScannerConfig) {
        this.config = config
        // Pushes the formats filter and the additional parameters to the native instance; the
        // engine mode is set later, on each scan.
        applyConfig()
    }

    /**
     *  Scan the byte array in `NV21` format for barcodes
     *
     *  @param nv21 byte array in `NV21` format
     *  @param width width of the image in the byte array
     *  @param height height of the image in the byte array
     *  @param orientation orientation of the image
     *
     *  @return [BarcodeScannerResult]
     */
    @Synchronized
    fun detectAndDecode(
        nv21: ByteArray,
        width: Int, height: Int,
        orientation: Int
    ): BarcodeScannerResult {
        // The engine mode has to be set on every call because an image-based call may have
        // switched it to an image mode.
        prepareNv21Engine()
        return recognize(
            corePtr, nv21, width, height,
            normalizeOrientation(orientation)
        )
    }

    /**
     *  Scan the byte array in `NV21` format for barcodes in the given `areaRect`
     *
     *  @param nv21 byte array in `NV21` format
     *  @param areaRect the area to scan
     *  @param width width of the image in the byte array
     *  @param height height of the image in the byte array
     *  @param orientation orientation of the image
     *
     *  @return [BarcodeScannerResult]
     */
    @Synchronized
    fun detectAndDecodeInArea(
        nv21: ByteArray, areaRect: Rect,
        width: Int, height: Int,
        orientation: Int
    ): BarcodeScannerResult {
        prepareNv21Engine()
        // Copied into a RectF so it can be rotated in place without changing the caller's Rect.
        val area = RectF(areaRect)
        // The NextGen engine gets orientation 0, so the area is rotated here into unrotated image
        // coordinates. Width and height are passed swapped on purpose.
        if (usesNextGenEngine()) {
            rotateRect(
                orientation, height, width, area
            )
        }
        return recognizeInArea(
            corePtr,
            nv21,
            width,
            height,
            area.left.toInt(),
            area.top.toInt(),
            area.width().toInt(),
            area.height().toInt(),
            normalizeOrientation(orientation)
        )
    }

    /**
     *  Scan the byte array in `RGBA` format for barcodes
     *
     *  @param img byte array in `RGBA` format
     *  @param width width of the image in the byte array
     *  @param height height of the image in the byte array
     *  @param orientation orientation of the image
     *
     *  @return [BarcodeScannerResult]
     */
    @Synchronized
    fun detectAndDecodeRgba(
        img: ByteArray, width: Int, height: Int,
        orientation: Int
    ): BarcodeScannerResult {
        prepareImageEngine()
        return recognizeRGBA(
            corePtr, img, width, height,
            normalizeOrientation(orientation)
        )
    }

    /**
     *  Scan the byte array in `JPEG` format compressed as [ByteArray] for barcodes
     *
     *  @param jpeg byte array in `JPEG` format compressed as [ByteArray]
     *  @param orientation orientation of the image
     *
     *  @return [BarcodeScannerResult]
     */
    @Synchronized
    fun detectAndDecodeJPEG(
        jpeg: ByteArray, orientation: Int
    ): BarcodeScannerResult {
        prepareImageEngine()
        return recognizeJPEG(
            corePtr, jpeg,
            normalizeOrientation(orientation)
        )
    }

    /**
     *  Scan an [Bitmap]  for barcodes
     *
     *  @param bitmap bitmap to be processed
     *  @param orientation orientation of the image
     *
     *  @return [BarcodeScannerResult]
     */
    @Synchronized
    fun detectAndDecodeBitmap(
        bitmap: Bitmap, orientation: Int
    ): BarcodeScannerResult {
        prepareImageEngine()
        return recognizeBitmap(corePtr, bitmap, normalizeOrientation(orientation))
    }

    /**
     * The native codes below are not contiguous: 9 and 16 are unused. Adding a BarcodeType without
     * a branch here causes a compile error because the when must be exhaustive.
     */
    companion object {
        private fun toNativeType(barcodeType: BarcodeType): Int =
            when (barcodeType) {
                BarcodeType.ANY -> 0
                BarcodeType.AZTEC -> 1
                BarcodeType.DATA_MATRIX -> 2
                BarcodeType.PDF_417 -> 3
                BarcodeType.QR_CODE -> 4
                BarcodeType.CODE_39 -> 5
                BarcodeType.CODE_93 -> 6
                BarcodeType.CODE_128 -> 7
                BarcodeType.ITF -> 8
                BarcodeType.EAN_8 -> 10
                BarcodeType.EAN_13 -> 11
                BarcodeType.UPC_A -> 12
                BarcodeType.UPC_E -> 13
                BarcodeType.RSS -> 14
                BarcodeType.MICRO_QR_CODE -> 15
                BarcodeType.MSI_PLESSEY -> 17
                BarcodeType.RAW -> 18
            }

        private fun toNativeTypes(barcodeTypes: List<BarcodeType>): IntArray {
            val result = IntArray(barcodeTypes.size)
            for (i in result.indices) result[i] = toNativeType(barcodeTypes[i])
            return result
        }

        /**
         * Rotates the area rect in place by the sensor orientation
         *
         * @param rotatedRect rect to rotate, mapped in place
         */
        private fun rotateRect(
            sensorOrientation: Int,
            imageHeight: Int,
            imageWidth: Int,
            rotatedRect: RectF
        ) {
            val matrix = Matrix()
            // Rotates by the negative orientation. Example: at 90, a point (x, y) becomes (y, -x),
            // and the translation by w that follows moves it back into the positive range.
            matrix.setRotate(-sensorOrientation.toFloat())

            // Only 90 and 270 swap the axes. Orientations other than 0, 90, 180 and 270 are
            // rotated but never translated.
            val isOrientationSwapped = sensorOrientation % 180 == 90
            val w = if (isOrientationSwapped) imageHeight else imageWidth
            val h = if (isOrientationSwapped) imageWidth else imageHeight

            when (sensorOrientation) {
                90 -> matrix.postTranslate(0f, w.toFloat())
                180 -> matrix.postTranslate(w.toFloat(), h.toFloat())
                270 -> matrix.postTranslate(h.toFloat(), 0f)
            }

            matrix.mapRect(rotatedRect)
        }
    }

    /**
     * Legacy engines receive the sensor orientation unchanged, while NextGen always receives 0.
     */
    private fun normalizeOrientation(sensorOrientation: Int): Int {
        return if (usesNextGenEngine()) {
            // NextGen gets no sensor orientation
            0
        } else {
            sensorOrientation
        }
    }

    private fun applyConfig() {
        setBarcodeFormatsFilter(
            corePtr,
            toNativeTypes(config.barcodeFormats)
        )
        setAdditionalParameters(
            corePtr,
            config.minimumTextLength, config.maximumTextLength,
            config.minimum1DQuietZoneSize,
            config.gs1DecodingEnabled,
            config.msiPlesseyChecksumAlgorithms,
            config.stripCheckDigits,
            config.lowPowerMode
        )
    }

    private fun prepareNv21Engine() {
        // Depends on config, so it has to run inside the synchronized callers; otherwise a
        // concurrent setConfig could switch the mode halfway through a scan.
        when (config.coreEngineMode) {
            CoreEngineMode.LEGACY ->
                setEngineMode(
                    corePtr,
                    EngineModes.LEGACY
                )
            CoreEngineMode.LEGACY_FAST ->
                setEngineMode(
                    corePtr,
                    EngineModes.LEGACY_FAST
                )
            CoreEngineMode.NEXT_GEN ->
                setEngineMode(
                    corePtr,
                    EngineModes.NEXT_GEN
                )
        }
    }

    private fun prepareImageEngine() {
        when (config.coreEngineMode) {
            CoreEngineMode.LEGACY -> setEngineMode(
                corePtr,
                EngineModes.LEGACY_IMAGE
            )
            CoreEngineMode.LEGACY_FAST -> setEngineMode(
                corePtr,
                EngineModes.LEGACY_FAST
            )
            CoreEngineMode.NEXT_GEN -> setEngineMode(
                corePtr,
                EngineModes.NEXT_GEN_IMAGE
            )
        }
    }

    private fun usesNextGenEngine(): Boolean {
        return config.coreEngineMode == CoreEngineMode.NEXT_GEN
    }
}
