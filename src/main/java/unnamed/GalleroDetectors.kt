/*
 * Process-wide detector settings held in mutable static fields. The configs are built from
 * builders whose defaults are the ML-based contour detector and the default barcode type.
 * ContourDetectorBuilder reads contourDetectorConfig only when build runs, so set the config
 * before building; detectors already built keep their type.
 */
package unnamed

import android.app.Application
import io.gallero.sdk.core.contourdetector.ContourDetector

/** The detector settings that apply to every later use of the SDK's detectors. */
object GalleroDetectors {
    @JvmStatic
    var sdkListener: Any? = null

    @JvmStatic
    var enabledDocumentDetectionPreview = false

    @JvmStatic
    var contourDetectorConfig = ContourDetectorConfig(ContourDetectorConfig.Builder())

    @JvmStatic
    var barcodeDetectorConfig = BarcodeDetectorConfig(BarcodeDetectorConfig.Builder())
}

class ContourDetectorConfig(builder: Builder) {
    val type: ContourDetector.ContourDetectorType = builder.type

    class Builder {
        var type: ContourDetector.ContourDetectorType = ContourDetector.ContourDetectorType.ML_BASED
    }
}

class BarcodeDetectorConfig(builder: Builder) {
    val type: Type = builder.type

    enum class Type { DEFAULT }

    class Builder {
        var type: Type = Type.DEFAULT
    }
}

/** Builds contour detectors with the configured type. */
class ContourDetectorBuilder(val application: Application) {
    fun build(): ContourDetector = ContourDetector(GalleroDetectors.contourDetectorConfig.type)
}
