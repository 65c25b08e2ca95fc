package unnamed

class HandlePressCoroutine(
    val interactionSource: PressScope,
    val pressOffset: Long,
    val collector: FocusRequester,
    val node: ClickableNode
): suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The delayed press runs alongside the wait for release, so a quick release can come
        // before it.
        val delayJob = scope.launch(block = PressDelayCoroutine(node, pressOffset, collector))
        val isHovered = interactionSource.awaitRelease()
        if (delayJob.isActive) {
            delayJob.cancel()
            delayJob.join()
            if (isHovered) {
                val hoverInteraction = PressEvent.Pressed(pressOffset)
                val releaseInteraction = PressEvent.Released(hoverInteraction)
                collector.emit(hoverInteraction)
                collector.emit(releaseInteraction)
            }
        } else {
            // pressInteraction is null when no press was emitted, and then nothing is released or
            // cancelled.
            node.pressInteraction?.also {
                if (isHovered) {
                    collector.emit(PressEvent.Released(it))
                } else {
                    collector.emit(PressEvent.Cancelled(it))
                }
            }
        }
        // Always cleared so a later gesture never releases or cancels this press.
        node.pressInteraction = null
    }
}
