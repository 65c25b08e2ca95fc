package unnamed

/**
 * Holds the node so that emitFocusChange can be run later from a suspending call.
 */
internal class FocusStateChangeContinuation(private val node: FocusableElementNode) {
    suspend fun run() {
        emitFocusChange(node, null)
    }
}
