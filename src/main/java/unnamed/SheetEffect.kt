/*
 * Shows bottom sheets from a suspending block: SheetEffect runs the block in the composition's
 * effect scope, and each SheetHost.show call publishes a request and suspends until the sheet
 * answers. The shown pair is Compose state, so setting it draws the ModalBottomSheet and clearing
 * it removes the sheet. A sheet answers Completed when its content calls finish, or Dismissed when
 * the user dismisses it. ToolPickerSheet is one such content, answering with the tool tapped.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CompletableDeferred

/** What a sheet shows; it answers [Content]'s finish with its result. */
interface SheetContent {
    @Composable
    fun Content(finish: (Any?) -> Unit)
}

/** A sheet to show: [model] and then [content] on [color] in [shape]; [onDismiss] runs when the user dismisses it. */
class SheetRequest(
    val model: SheetContent,
    val onDismiss: () -> Unit,
    val color: Color,
    val shape: Shape,
    val skipPartiallyExpanded: Boolean,
    val content: @Composable () -> Unit,
)

sealed interface SheetResult {
    data class Completed(val value: Any?) : SheetResult

    data object Dismissed : SheetResult
}

/** Shows one sheet at a time for [SheetEffect]. */
class SheetHost {
    /**
     * Compose state read by SheetEffect; show sets it for as long as it waits.
     */
    var shown by mutableStateOf<Pair<SheetRequest, CompletableDeferred<SheetResult>>?>(null)
        private set

    /** Shows [request] until it finishes or is dismissed, and answers how. */
    suspend fun show(request: SheetRequest): SheetResult {
        val result = CompletableDeferred<SheetResult>()
        shown = request to result
        try {
            return result.await()
        } finally {
            // Runs on cancellation too, so a cancelled caller leaves no sheet on screen.
            shown = null
        }
    }
}

/** Runs [block] while composed, showing the sheets that it asks for as modal bottom sheets. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SheetEffect(block: suspend SheetHost.() -> Unit) {
    val host = remember { SheetHost() }
    // Keyed on the remembered host, so the block starts once and is cancelled when SheetEffect
    // leaves the composition.
    LaunchedEffect(host) { host.block() }
    // With nothing requested, no sheet is composed.
    val (request, result) = host.shown ?: return
    // A CompletableDeferred takes only its first completion, so a finish after a dismiss, or the
    // reverse, changes nothing.
    ModalBottomSheet(
        onDismissRequest = {
            request.onDismiss()
            result.complete(SheetResult.Dismissed)
        },
        sheetState = rememberModalBottomSheetState(request.skipPartiallyExpanded),
        shape = request.shape,
        containerColor = request.color,
    ) {
        // The model's content comes first, then request.content below it in the sheet's column.
        request.model.Content { result.complete(SheetResult.Completed(it)) }
        request.content()
    }
}

/** What the tool picker offers. */
sealed interface ToolPickerMode {
    class Tools(val tools: Set<ToolCatalog.Tool>) : ToolPickerMode
}

/** The tool picker's answer: the tool picked. */
class ToolPickerOutput(val selection: Selection) {
    class Selection(val tool: ToolCatalog.Tool)
}

/** A sheet that lists the tools of [mode] on [backgroundArgb]; a tap on one answers it. */
class ToolPickerSheet(private val mode: ToolPickerMode.Tools, private val backgroundArgb: Int) : SheetContent {
    @Composable
    override fun Content(finish: (Any?) -> Unit) {
        // The background sits outside the scroll, so it fills the viewport while the padded tool
        // list scrolls inside it.
        Column(Modifier.background(Color(backgroundArgb)).verticalScroll(rememberScrollState()).padding(16.dp)) {
            for (tool in mode.tools) {
                // SheetHost.show then returns Completed holding this ToolPickerOutput.
                ToolButton(tool, Modifier.fillMaxWidth()) { finish(ToolPickerOutput(ToolPickerOutput.Selection(tool))) }
            }
        }
    }
}
