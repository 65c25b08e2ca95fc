package unnamed

internal class EmitHoverExitContinuation(private val node: InteractionEmitter, private val interaction: InteractionEvent) {
    /**
     * Emits the interaction captured at construction.
     */
    suspend fun run() {
        node.emit(interaction)
    }
}
