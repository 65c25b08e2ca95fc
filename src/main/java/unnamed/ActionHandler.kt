package unnamed

class ActionHandler(
  val state: Any,
  val kind: Int,
) : (Any) -> Unit {

  override fun invoke(event: Any) {
    // Kind 0 handles the delete-image action; any other kind handles in-progress processing
    // events.
    when (kind) {
      0 -> {
        val ctx = event as WorkflowAction.ActionContext
        val originalState = state as DeleteImagePreviewState
        val docsSize = originalState.images.size

        // With one image or none left there is nothing to select, so the flow ends instead.
        val selectedIndex = if (docsSize > 1) {
          val maxIndex = originalState.images.size - 1
          val index = originalState.selectedIndex
          // Selecting the last image steps back one, since that slot goes away; e.g. 3 images,
          // index 2 becomes 1.
          if (index == maxIndex) index - 1 else index
        } else null

        if (selectedIndex == null) {
          ctx.setOutput(ImagePreviewOutput.NoImagesLeft)
        } else {
          ctx.state = ToolsOutputState(
            images = originalState.images.filterIndexed { i, _ -> i != originalState.selectedIndex },
            selectedIndex = selectedIndex,
            documentName = originalState.documentName,
            editMenuVisible = originalState.editMenuVisible
          )
        }
      }
      else -> {
        event as ToolProcessingScreen.ProcessingState.InProgress.InProgressEvent

        when (event) {
          ToolProcessingScreen.ProcessingState.InProgress.InProgressEvent.MoveToBackgroundEvent -> {
            val outerInstance = state as DocumentToolPresenter
            outerInstance.navigator.close(null)
          }
          else -> throw InternalRuntimeException(0)
        }
      }
    }
  }
}
