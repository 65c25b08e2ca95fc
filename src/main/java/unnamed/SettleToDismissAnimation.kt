package unnamed

class SettleToDismissAnimation(
  private val sheetState: ModalSheetState,
  private val targetOffset: Float,
) {
  suspend fun run() {
    with(sheetState) {
      val draggableState = abstractDraggableState
      val newAnchors = draggableState.currentValueState.value
      val offset = draggableState.currentOffset()
      // targetOffset is used as the velocity when picking the target anchor.
      val velocity = targetOffset
      val convertToGesture = draggableState.computeTarget(offset, velocity, newAnchors)
      // If the computed target is rejected, the sheet settles back to its current value instead.
      if (draggableState.confirmValueChange.invoke(convertToGesture) as Boolean) {
        draggableState.drag(convertToGesture, DragPriority.Default, SettleDragBlock(draggableState, velocity, null))
      } else {
        draggableState.drag(newAnchors, DragPriority.Default, SettleDragBlock(draggableState, velocity, null))
      }
    }
  }
}
