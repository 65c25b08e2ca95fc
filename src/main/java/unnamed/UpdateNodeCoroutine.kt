package unnamed

/**
 * Suspends so the node's state refresh can run from a coroutine.
 */
private suspend fun updateNode(node: TextFieldDecoratorNode) {
    node.updateState()
}
