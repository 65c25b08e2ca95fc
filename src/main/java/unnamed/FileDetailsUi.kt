/*
 * Draws the details screen from its State and registers that drawing with Circuit. The column
 * shows a header row with the document's name, MIME type and type icon, then a divider, then one
 * row for each tool in the state's list, in list order. Rows only send events and never run tools,
 * so what a tap does is up to whoever holds the sink.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

/** The document's name and type, then its tools as the tools page draws them. */
@Composable
fun FileDetailsUi(state: FileDetailsScreen.State, modifier: Modifier) {
    Column(modifier = modifier.fillMaxSize()) {
        ListItem(
            headlineContent = { Text(state.document.name) },
            supportingContent = { Text(state.document.type.mimeType) },
            leadingContent = { Image(painterResource(state.document.type.iconRes), contentDescription = null, Modifier.size(32.dp)) },
        )
        HorizontalDivider()
        state.tools.forEach { tool ->
            ToolItem(
                tool = tool,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                enabled = false,
                onClick = { state.eventSink(FileDetailsScreen.Event.ToolClicked(tool)) },
            )
        }
    }
}

class FileDetailsUiFactory : Ui.Factory {
    /**
     * Answers null for any other screen, so Circuit moves on to its other registered factories;
     * this UI is bound only to FileDetailsScreen.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
        is FileDetailsScreen -> ui<FileDetailsScreen.State> { state, modifier -> FileDetailsUi(state, modifier) }
        else -> null
    }
}
