package unnamed

class KeyboardActionsHolder(
    val listener: InputListener,
) : KeyboardActionScope {
    /**
     * Must be assigned before it is read; reading it earlier throws.
     */
    lateinit var keyboardActions: KeyboardActionHandlers

    var focusManager: FocusController? = null
}
