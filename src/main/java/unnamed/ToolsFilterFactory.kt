package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableMap

class ToolsFilterFactory @AssistedInject constructor(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: ToolsScreen,
    private val limitationsService: LimitationsService,
) : Presenter<ToolsScreen.ToolsScreenState> {

    @Composable
    override fun present(): ToolsScreen.ToolsScreenState {
        val toolsFilterMode by screen.filterMode.collectAsState()
        // Keyed on the filter mode, so the grouping is rebuilt only when the mode changes.
        val tools = remember(toolsFilterMode) {
            val filterMode = toolsFilterMode
            (ToolCatalog.allGroups - ToolCatalog.ExcludedGroup)
                .associateWith {
                    // Each group keeps only tools allowed by the mode, and groups left empty are
                    // dropped from the map.
                    it.tools()
                        .filter { tool ->
                            when (filterMode) {
                                is FilterMode.All -> true
                                is FilterMode.Excluding -> tool !in filterMode.tools
                                is FilterMode.Including -> tool in filterMode.tools
                            }
                        }
                        .map { tool ->
                            ToolItem(
                                tool = tool,
                                isPremium = limitationsService.isPremiumTool(tool)
                            )
                        }
                }.filterValues(List<ToolItem>::isNotEmpty)
        }
        // Keyed on this presenter, so the click handler keeps its identity across recompositions.
        val toolsClick = remember(this) {
            DispatchFunction(
                this,
                7
            )
        }
        // The map is made immutable so the state can be compared stably by Compose.
        return ToolsScreen.ToolsScreenState(
            groups = tools.toImmutableMap(),
            onToolClick = toolsClick,
        )
    }

    @AssistedFactory
    interface Factory {
        fun create(
            navigator: Navigator,
            screen: ToolsScreen,
        ): ToolsFilterFactory
    }
}
