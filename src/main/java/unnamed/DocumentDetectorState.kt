package unnamed

import android.graphics.Rect

import io.gallero.genericdocument.entity.RootDocumentType

class DocumentDetectorState : DetectorSource {
    /**
     * These fields are public to Java, and the getters and setters only read and write them.
     */
    @JvmField
    var documentTypes: List<RootDocumentType> = emptyList()

    override fun getDocumentTypes(): List<RootDocumentType> = documentTypes

    override fun setDocumentTypes(types: ArrayList<RootDocumentType>) {
        // Keeps the caller's list itself, so later changes to it show through getDocumentTypes.
        documentTypes = types
    }

    @JvmField
    var confidenceRange: Float = 0f

    override fun getConfidenceRange(): Float = confidenceRange

    override fun setConfidenceRange(range: Float) {
        confidenceRange = range
    }

    @JvmField
    var regions: Set<*> = emptySet<Any>()

    override fun setRegions(regions: HashSet<*>) {
        this.regions = regions
    }

    override fun detect(
        nv21: ByteArray,
        orientation: Int,
        imageWidth: Int,
        imageHeight: Int,
        viewFinderDimensionInFrame: Rect?,
        isFocusMetering: Boolean
    ): DetectionResult? {
        return null
    }

    override fun clear() {
    }
}
