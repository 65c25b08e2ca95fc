package unnamed

internal class DetectTouchModeCoroutine(
    private val selectionState: TextFieldSelectionState
) {
    suspend fun invoke(scope: AwaitPointerEventScope) {
        while (true) {
            // Runs until cancelled. Every non-mouse pointer event counts as touch mode.
            val event = scope.awaitPointerEvent(PointerEventPass.Initial)
            val isTouchMode = !isFromMouse(event)
            selectionState.touchModeState.value = isTouchMode
        }
    }
}
