package unnamed

/**
 * structureCompat may be null when no view structure comes with the event.
 */
data class ContentCaptureEvent(
    @JvmField val id: Int,
    @JvmField val timestamp: Long,
    @JvmField val type: ContentCaptureType,
    @JvmField val structureCompat: ViewStructureWrapper?
)
