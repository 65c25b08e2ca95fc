/*
 * Maps LimitationStrategy onto a selection model. Remaining tasks come from selectedCount, the
 * maximum from maxSelected, and access checks from accessFor.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A [LimitationStrategy] under the names of tool selection: the selected count is the tasks left, the
 * selection limit the free tasks. Such a strategy gives no free tasks back over time.
 */
interface ToolAccessStrategy : LimitationStrategy {
    val selectedCount: StateFlow<Int>
    val maxSelected: Int

    fun accessFor(tool: ToolCatalog.Tool): ToolAccess

    fun isSelectable(tool: ToolCatalog.Tool): Boolean

    fun getPreview(): ToolPreview?

    override val executionPolicy: ToolExecutionPolicy? get() = null
    /**
     * Changes to selectedCount reach remainingTasks collectors directly, since both are the same
     * flow.
     */
    override val remainingTasks: Flow<Int> get() = selectedCount
    override val maxTasks: Int get() = maxSelected

    override fun checkAccess(tool: ToolCatalog.Tool): ToolAccess = accessFor(tool)

    /**
     * Running a tool changes nothing here; the count moves only through selectedCount.
     */
    override fun onToolExecuted(tool: ToolCatalog.Tool) {}
}

/** What a strategy shows of a tool before it is run. */
class ToolPreview(val tool: ToolCatalog.Tool)
