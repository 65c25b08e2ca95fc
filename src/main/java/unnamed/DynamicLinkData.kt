package unnamed

/**
 * Both fields default to null, so either may be absent.
 */
data class DynamicLinkData(
    val tool: Tool2.ToolAction? = null,
    val sessionId: String? = null
)
