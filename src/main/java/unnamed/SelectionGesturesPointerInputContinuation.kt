package unnamed

class SelectionGesturesPointerInputContinuation(
  val state: ClickCounter, val onDown: TransitionRunner.MouseObserver, val onMove: TransitionRunner.TouchObserver
){
  suspend fun AwaitPointerEventScope.invoke(){
    val downEvent = awaitDown()
    state.update(downEvent)
    // Mouse presses that fail the button or consumption check are ignored.
    val isMouse = isPreciselyMouse(downEvent)
    // a mouse selection starts only with a button of mask 0x21 pressed and no change consumed yet
    if (isMouse && (downEvent.buttons and 0x21) != 0 && downEvent.changes.none { it.isConsumed }) {
      mouseSelection(onDown, state, downEvent)
    } else if (!isMouse) {
      // Any click count other than 1 takes the subsequent-press path.
      when (state.clicks) {
        1 -> touchSelectionFirstPress(onMove, downEvent)
        else -> touchSelectionSubsequentPress(onMove, downEvent)
      }
    }
  }
}
