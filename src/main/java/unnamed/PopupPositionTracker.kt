package unnamed

class PopupPositionTracker(val popupLayout: PopupLayoutView) {
    suspend fun TaskScope.trackPosition() {
        while (ScopeChecks.isActive(this)) {
            // waits for the next frame, through the animation policy when one is installed
            val policy = kotlin.coroutines.coroutineContext[AnimationPolicy.Key]
            if (policy == null) {
                // Without a policy the frame wait runs directly on the coroutine's frame clock.
                FrameClocks.of(kotlin.coroutines.coroutineContext).awaitFrame(LongResultIgnorer)
            } else {
                policy.runInfinite {
                    FrameClocks.of(kotlin.coroutines.coroutineContext).awaitFrame(LongResultIgnorer)
                }
            }
            // anchorLocation is reused as the output buffer, so the old position must be read
            // before getLocationOnScreen overwrites it.
            val coordinates = popupLayout.anchorLocation
            val x = coordinates[0]
            val y = coordinates[1]

            popupLayout.anchorView.getLocationOnScreen(coordinates)
            // Repositions only when the anchor actually moved, avoiding work on every frame.
            if (x != coordinates[0] || y != coordinates[1]) {
                popupLayout.updatePosition()
            }
        }
    }
}
