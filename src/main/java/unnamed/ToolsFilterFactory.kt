package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.slack.circuit.runtime.presenter.Presenter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableMap

class ToolsFilterFactory @AssistedInject constructor(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: ToolsScreen,
    private val limitationsService: ToolSelector,
) : Presenter<ToolsScreen.ToolsScreenState> {

    @Composable
    override fun present(): ToolsScreen.ToolsScreenState {
        val toolsFilterMode = screen.filterMode
        // Keyed on the filter mode, so the grouping is rebuilt only when the mode changes.
        val tools = remember(toolsFilterMode) {
            val filterMode = toolsFilterMode
            (ToolCatalog.allGroups - ToolCatalog.ExcludedGroup)
                .associateWith {
                    // Each group keeps only tools allowed by the mode, and groups left empty are
                    // dropped from the map.
                    it.tools
                        .filter { tool ->
                            when (filterMode) {
                                is ToolSelection.None -> true
                                is ToolSelection.AllExcept -> tool !in filterMode.excludedTools
                                is ToolSelection.Only -> tool in filterMode.includedTools
                            }
                        }
                        .map { tool ->
                            PageState(
                                tool = tool,
                                isPremium = limitationsService.isPremiumTool(tool)
                            )
                        }
                }.filterValues(List<PageState>::isNotEmpty)
        }
        // Keyed on this presenter, so the click handler keeps its identity across recompositions.
        val toolsClick = remember(this) {
            { event: ToolsScreen.ToolsScreenState.ToolsScreenEvent ->
                when (event) {
                    is ToolsScreen.ToolsScreenState.ToolsScreenEvent.OnToolSelected ->
                        navigator.goTo(ToolFlowScreen(ToolFlowInput.ForTool(event.tool, null)))
                }
            }
        }
        // The map is made immutable so the state can be compared stably by Compose.
        return ToolsScreen.ToolsScreenState(
            tools = tools.toImmutableMap(),
            eventSink = toolsClick,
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
