package unnamed

internal class TextFieldSemanticsCoroutine2(private val node: ClipboardNode) {
    suspend operator fun invoke() {
        // Passes true to the clipboard action on the node's selection state.
        node.selectionState.applyClipboardAction(true)
    }
}
