package unnamed

suspend fun clipboardKeyCommandsCoroutine(
  command: KeyCommand,
  node: ClipboardNode
) {
  // Only ordinals 16, 17 and 18 are handled; every other command is ignored.
  when (command.ordinal) {
    16 -> node.selectionState.copy(false)
    17 -> node.selectionState.paste()
    18 -> node.selectionState.cut()
  }
}
