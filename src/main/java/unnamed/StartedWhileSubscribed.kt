package unnamed

import kotlinx.coroutines.delay

private class StartedWhileSubscribed() : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        Hk.u(
            subscriptionCount
                .transformLatest {
                    if (it > 0) {
                        emit(SharingCommand.START)
                    } else {
                        // transformLatest cancels this block when the count changes, so a new
                        // subscriber still gets START.
                        delay(0)
                        emit(SharingCommand.STOP)
                        // This never finishes in practice, so the replay cache is not reset after
                        // STOP.
                        delay(Long.MAX_VALUE)
                        emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
                    }
                }
                .dropWhile { it != SharingCommand.START }
        )

    override fun equals(other: Any?): Boolean =
        other is StartedWhileSubscribed

    /**
     * Every instance is equal, so the hash is a constant.
     */
    override fun hashCode(): Int =
        0L.hashCode() * 31 + Long.MAX_VALUE.hashCode()

    override fun toString(): String {
        val parameters = listOf<String>()
            .joinToString()
        return "SharingStarted.WhileSubscribed($parameters)"
    }
}
