package unnamed

internal class InvalidateOnChangeAction(
    private val newValue: QueueKey?,
    private val holder: PendingQueue
) : () -> Unit {

    override fun invoke() {
        with(holder) {
            // When the key equals lock, nothing is removed and nothing is invalidated.
            if (newValue != lock) {
                items.removeAll { it.key == newValue }

                callback?.invalidate()
            }
        }
    }
}
