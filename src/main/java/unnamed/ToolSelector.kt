package unnamed

/**
 * Decides whether the user may run a tool now (free tasks left, subscription).
 */
interface ToolSelector {
    fun checkAccess(tool: ToolCatalog.Tool): ToolAccess
}
