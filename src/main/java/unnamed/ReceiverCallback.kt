package unnamed

@Suppress("ExpressionBodySyntax")
class ReceiverCallback(
    private val receiver: ContentState
) : (Any) -> Unit {
    override fun invoke(p0: Any) {
        // Hands every value to the receiver, whatever its type.
        receiver.accept(p0)
    }
}
