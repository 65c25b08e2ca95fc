package unnamed

sealed class SnapEvent : BatchScanEvent {

    /**
     * Carries the pages and the capture toggles in effect when snapping ends.
     */
    data class CloseSnapping(
        val snappedPages: List<PageParcel>,
        val flashEnabled: Boolean,
        val multiPageEnabled: Boolean,
        val autoSnappingEnabled: Boolean,
    ) : SnapEvent()
}
