/*
 * Free-task limits for tools: a flow of remaining tasks, the total allowance, and a per-tool
 * access check from which the premium badge is derived.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/** The limits on the tools for users who don't pay. */
interface ToolSelector {
    /** How many free tasks are left. */
    val remainingTasks: Flow<Int>

    /** How many free tasks a user gets. */
    val maxTasks: Int

    fun checkAccess(tool: ToolCatalog.Tool): ToolAccess

    /** Whether only users who pay may run [tool]: its PRO badge (none for a user who pays). */
    fun isPremiumTool(tool: ToolCatalog.Tool): Boolean = checkAccess(tool) is ToolAccess.Restricted.ProOnly
}
