package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Slide content showing either the tool list or the page preview.
 */
class ToolsSlideContent2(
    @JvmField val state: SingleDocument
) : ComposableContentLambda {

    @Composable
    override fun invokeSlide(
        scope: CompositionScope,
        showTools: Boolean
    ) {
        if (showTools) {
            val fill = androidx.compose.foundation.layout.e.a_6
            val color = ny1.D(ToolDefaults.primaryColor)
            // The grid shows every tool except these: the default group, tools not supporting the
            // document type, the scan tool, and the state's own exclusions.
            val tools = ToolCatalog.DefaultGroup.members.tools() +
                ToolCatalog.lazyToolSetD.value
                    .filter {
                        !it.supportedTypes()
                            .contains(state.document.type)
                    } +
                ToolCatalog.ScanCategory.ScanTool.tool +
                state.excludedTools
            ContentBuilder.ToolGrid(
                content = ToolsScreen(ToolSelection.AllExcept(tools), color),
                modifier = fill,
                onToolClick = remember(state) {
                    ArgumentFunction(state, 4)
                },
                analyticsScreenId = "all_tools"
            )
        } else {
            // The pager shares the same fill modifier as the tool grid.
            PagePreview.Pager(
                pages = state.pages,
                userAction = state.userAction,
                initialPageIdx = state.initialPageIdx,
                modifier = androidx.compose.foundation.layout.e.a_6,
                onFinish = remember(state) { StateAction(state, 2) },
                onDismissRequest = remember(state) { StateConsumer(state, 1) }
            )
        }
    }
}
