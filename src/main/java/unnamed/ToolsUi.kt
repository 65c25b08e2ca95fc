/*
 * Renders the tools screen from the presenter's state as one lazy list. For every group in
 * state.tools it emits a header, then the group's tools, then a divider. Each tool click goes back
 * to the presenter through state.eventSink. The colours above are plain constants that the tool
 * cards share.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The tool cards' colours: dark text on a white card. */
val TextColor = Color(0xFF1A1A2E)
val CardContainerColor = Color.White

/**
 * The tools screen: each group as a header, one item per tool, then a divider. A click on a tool
 * goes to the presenter as [ToolsScreen.ToolsScreenState.ToolsScreenEvent.OnToolSelected].
 */
@Composable
fun ToolScreenContent(state: ToolsScreen.ToolsScreenState, screen: ToolsScreen, modifier: Modifier) {
    LazyColumn(modifier = modifier) {
        // Walks state.tools in its own order. A group with no tools still gets a header and a
        // divider.
        for ((group, tools) in state.tools) {
            // The contentType tags let LazyColumn reuse an item's composition only for items of
            // the same kind: header, tool or divider.
            item(contentType = "group") {
                ToolGroupHeader(group, Modifier.background(Color(screen.backGroundColor)).padding(horizontal = 16.dp))
            }
            items(tools, contentType = { "tool" }) { tool ->
                ToolItem(
                    tool = tool.tool,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    enabled = tool.isPremium,
                    onClick = { state.eventSink(ToolsScreen.ToolsScreenState.ToolsScreenEvent.OnToolSelected(tool.tool)) },
                )
            }
            item(contentType = "divider") { HorizontalDivider() }
        }
    }
}
