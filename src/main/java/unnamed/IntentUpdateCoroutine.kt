package unnamed

import android.content.Intent
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.slack.circuit.runtime.screen.Screen

/**
 * Resolves the tool flow request carried by [intent] and routes the resulting screen.
 */
suspend fun ToolFlowActivity.intentUpdateCoroutine(intent: Intent, updateCallback: DismissCallback, emit: (Screen) -> Unit) {
    val request = resolveLaunchRequest(intent)?.let { input ->
        dispatchTool(input)
    }

    // A null request, from an intent that cannot be resolved, matches no branch and does nothing.
    when (request) {
        is ToolProcessingScreen -> {
            updateCallback.onResult(request)
        }

        is DeleteDocumentScreen, is EmittedScreen -> {
            emit(request)
        }

        is ToolFlowScreen -> {
            // The screen's own input is dispatched again; a null result is dropped.
            dispatchTool(request.input)?.let {
                updateCallback.onResult(it)
            }
        }

        else -> if (request != null) updateCallback.onNavigate(request)
    }
}
