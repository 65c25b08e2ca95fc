package unnamed

import com.slack.circuit.foundation.NavEvent
import kotlinx.collections.immutable.ImmutableList

class ScanEventHandler(
  val presenter: DocumentsPresenter2,
  val enabledState: ProgressState,
  val visibleState: MutableState,
  val optionsState: MutableState
) : (DocumentsRequest.Content.SingleDocument.Event) -> Unit {

  override fun invoke(event: DocumentsRequest.Content.SingleDocument.Event) {
    when (event) {
      DocumentsRequest.Content.SingleDocument.Event.Close -> {
        presenter.navigator.close(null)
      }
      DocumentsRequest.Content.SingleDocument.Event.ShowMoreTools -> {
        val enabled = enabledState.value
        // Opening the tools sheet is allowed only while enabledState holds true; otherwise the
        // event is dropped.
        if (enabled as Boolean) {
          visibleState.value = true
        }
      }
      DocumentsRequest.Content.SingleDocument.Event.HideMoreTools -> {
        val enabled = enabledState.value
        // Hiding is gated by the same flag, so a disabled state leaves visibility unchanged.
        if (enabled as Boolean) {
          visibleState.value = false
        }
      }
      is DocumentsRequest.Content.SingleDocument.Event.ToolSelected -> {
        val tool = event.tool
        val docList = optionsState.value as ImmutableList
        presenter.selectTool(tool, docList)
      }
      is DocumentsRequest.Content.SingleDocument.Event.NestedToolSelected -> {
        val command = event.navCommand
        when (command) {
          is NavEvent.GoToCommand -> {
            val screen = command.screen
            // Only a tools-flow screen with both an input and a tool selects a tool; other go-to
            // screens are ignored.
            when (screen) {
              is ToolsFlowScreen -> {
                val input = screen.input
                if (input != null) {
                  val tool = input.tool
                  if (tool != null) {
                    val docList = optionsState.value as ImmutableList
                    presenter.selectTool(tool, docList)
                  }
                }
              }
            }
          }
          else -> {
            // Non-go-to commands go straight to the navigator.
            NavCommandExecutor.execute(presenter.navigator, command)
          }
        }
      }
      else -> throw InternalRuntimeException(0)
    }
  }
}
