package unnamed

// Runs one of several actions on the target, chosen by kind
class DispatchLambda(private val target: Any, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Kinds 0 and 1 are side effects returning Unit; every other kind is treated as a key
        // comparison.
        if (kind == 0) {
            (target as ActionOwner).perform()
            return Unit
        } else if (kind == 1) {
            ClipboardNodeUtils.notifyNode(target as ClipboardNode)
            return Unit
        }

        val receiver = target as KeyedState
        val value = receiver.current.value
        // False when the current value or its item is null, unless the key is null too.
        return receiver.key == value?.item?.key
    }
}
