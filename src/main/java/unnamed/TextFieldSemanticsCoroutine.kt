package unnamed

class TextFieldSemanticsCoroutine(
    private val node: ClipboardNode,
) : suspend (FS) -> Unit {
    override suspend operator fun invoke(scope: FS) {
        // Suspends until the node's running transition has finished.
        node.transitionRunner.awaitTransition()
    }
}
