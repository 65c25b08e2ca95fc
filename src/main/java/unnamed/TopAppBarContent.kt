package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import com.dalnezo.app.android.R

class TopAppBarContent(
    val action: ToolResult.ProcessingState,
) : BindingInflater<TopAppBarScope, Composer, Int, Unit> {
    override fun invoke(
        p1: TopAppBarScope,
        p2: Composer,
        p3: Int,
    ) {
        // When the changed bits equal 16 and the composer is skipping, inputs are unchanged and
        // the whole body is skipped.
        if ((p3 and 0x11) == 16 && p2.isSkipping()) {
            p2.skipToGroupEnd()
        } else {
            // No action is shown while the documents are being reordered.
            if (action !is ToolResult.ProcessingState.ReorderingDocuments) {
                // Completed shows the done label; every other non-reordering state shows the close
                // label.
                val actionText = when (action) {
                    is ToolResult.ProcessingState.Completed -> ResourceStrings.stringResource(p2, 1440650991, R.string.tool_result_action_done, p2)
                    else -> ResourceStrings.stringResource(p2, 1440654096, R.string.tool_result_action_close, p2)
                }
                val modifier = androidx.compose.ui.d.a.a
                p2.startReplaceGroup(5004770)
                val changed = p2.changed(action)
                var onClick = p2.rememberedValue()
                // The click lambda is rebuilt only when the action changes or nothing was stored
                // yet, so recompositions reuse the same instance.
                if (changed || onClick === Composer.Empty) {
                    onClick = ActionLambda(action, 5)
                    p2.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val clickHandler = onClick as () -> Unit
                p2.endReplaceGroup()
                // Adds a clickable wrapper and then 20 of end padding; the mask 11 leaves the
                // other three paddings at their default.
                val actionModifier = androidx.compose.foundation.layout.d.j(
                    androidx.compose.foundation.b.c(modifier, null, clickHandler, 7), 0.0f, 0.0f, 20f, 0.0f, 11)
                val fontSize = SdkUtils.toPackedInt(16)
                val lineHeight = SdkUtils.toPackedInt(20)
                val fontWeight = BorderShape(600)
                val color = ColorTokens.actionColor
                ColorKitText(
                    actionText,
                    actionModifier,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    TextStyle(color, fontSize, fontWeight, null, 0L, 2, 0, lineHeight, 16613368),
                    p2,
                    0,
                    0,
                    131068,
                )
            }
        }
    }
}
