package unnamed

/** Whether a tool may run: without limit, free, or restricted to subscribers or to the free tasks left. */
sealed class ToolAccess {
    data object Unlimited : ToolAccess()

    data object Free : ToolAccess()

    sealed class Restricted : ToolAccess() {
        data object ProOnly : Restricted()

        data class Limited(val remainingTasks: Int) : Restricted()
    }
}
