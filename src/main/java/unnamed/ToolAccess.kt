/*
 * Result of an access check for one tool, ranging from free, through paid, to the restricted
 * cases.
 */
package unnamed

/** Whether a user may run a tool. */
sealed class ToolAccess {
    /** The tool is free for everyone. */
    data object Free : ToolAccess()

    /** The user pays: no limits. */
    data object Unlimited : ToolAccess()

    /**
     * Groups the cases that limit a user, so a caller can test for any restriction with a single
     * is check.
     */
    sealed class Restricted : ToolAccess() {
        /** Only users who pay may run the tool. */
        data object ProOnly : Restricted()

        /** The tool counts against the free tasks, of which [remaining] are left; at 0 the user must pay. */
        data class Limited(val remaining: Int) : Restricted()
    }
}
