package unnamed

/**
 * Keeps reading pointer events until every pointer is up, a change is consumed or leaves
 * the bounds, a deep press is seen, or no pressed pointer is left to follow.
 */
internal suspend fun AwaitPointerEventScope.awaitLongPressOrCancellation(
  startedFlag: StartedFlag,
  firstRef: ObjectRef<PointerInputChange>,
  lastRef: ObjectRef<PointerInputChange?>
) {
    // Every check runs on each event, so the pointer refs are still updated in the iteration that
    // ends the loop.
    var finished = false

    while (!finished) {
        val event = this.awaitPointerEvent(PointerEventPass.Main)

        if (event.changes.all { CodecUtils.changedToUp(it) }) {
            finished = true
        }

        if (event.changes.any { it.isConsumed || CodecUtils.isOutOfBounds(it, size, extendedTouchPadding) }) {
            finished = true
        }

        if (PointerEventUtils.isDeepPress(event)) {
            startedFlag.value = true
            finished = true
        }

        // The Final pass is checked too, so a consumption made after the Main pass also ends the
        // wait.
        val finalPointerEvent = this.awaitPointerEvent(PointerEventPass.Final)
        if (finalPointerEvent.changes.any { it.isConsumed }) {
            finished = true
        }

        // When the tracked pointer lifts, tracking moves to the first pressed pointer. Otherwise
        // lastRef gets the tracked pointer's change, or null if that pointer is absent from this
        // event.
        if (DragGestureUtils.isPointerUp(event, firstRef.element.id)) {
            // Follow the next pointer that is still pressed
            val change = event.changes.firstOrNull { it.pressed }
            if (change == null) {
                finished = true
            } else {
                firstRef.element = change
                lastRef.element = change
            }
        } else {
            // Find the tracked pointer in this event
            lastRef.element = event.changes.firstOrNull { ColorUtils.areEqual(it.id, firstRef.element.id) }
        }
    }
}
