/*
 * Suspends while a full-window Compose overlay shows a circuit screen, and resumes on that
 * screen's first pop. Whether the wait ends by a pop, by cancellation or by an exception, the
 * overlay is then removed.
 */
package unnamed

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivityBase
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.CircuitContent
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.screen.Screen
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows [screen] with the flow's circuit over the current content and returns once the screen pops
 * (the document list and single-document screens close themselves that way).
 */
suspend fun ToolFlowActivityBase.showOverlay(screen: Screen) {
    val overlay = ComposeView(this)
    // The finally block removes the overlay even when the waiting coroutine is cancelled.
    try {
        suspendCancellableCoroutine { continuation ->
            overlay.setContent {
                AppTheme {
                    CircuitCompositionLocals(circuit) {
                        // The isActive check keeps a second pop, or a pop after cancellation, from
                        // resuming again.
                        CircuitContent(screen, onNavEvent = { event ->
                            if (event is NavEvent.Pop && continuation.isActive) continuation.resume(Unit)
                        })
                    }
                }
            }
            // Full-size layout parameters, so the overlay covers the activity's content.
            addContentView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    } finally {
        (overlay.parent as? ViewGroup)?.removeView(overlay)
    }
}
