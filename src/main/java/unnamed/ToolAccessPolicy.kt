package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Under this policy nothing is selectable, there is no preview, and the selection limit is always
 * 0.
 */
class ToolAccessPolicy(
    strategyConfig: LimitationStrategyAppConfiguration,
) : ToolAccessStrategy {

    private val limitedTools: List<ToolCatalog.Tool> = strategyConfig.limitedTools
    private val proTools: List<ToolCatalog.Tool> = strategyConfig.proTools

    override val selectedCount: StateFlow<Int> = MutableStateFlow(0)
    override val maxSelected: Int
        get() = 0

    override fun accessFor(tool: ToolCatalog.Tool): ToolAccess {
        return when {
            // Pro tools are checked first, so a tool in both lists is reported as ProOnly.
            proTools.contains(tool) -> ToolAccess.Restricted.ProOnly
            // Limited access always carries a count of 0.
            limitedTools.contains(tool) -> ToolAccess.Restricted.Limited(0)
            else -> ToolAccess.Free
        }
    }

    override fun isSelectable(tool: ToolCatalog.Tool): Boolean = false

    override fun getPreview(): ToolPreview? = null
}
