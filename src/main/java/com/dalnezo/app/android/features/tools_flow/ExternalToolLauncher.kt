package com.dalnezo.app.android.features.tools_flow

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import unnamed.ToolCatalog

/**
 * Starts the activity that runs an external tool (the editor, the scanner) and reads back what it asks for
 * next.
 */
abstract class ExternalToolLauncher : ActivityResultContract<ExternalToolLauncher.Input, ExternalToolLauncher.Result>() {

    sealed class Input {
        abstract val tool: ToolCatalog.Tool

        data class ForDocument(override val tool: ToolCatalog.Tool, val documentId: String) : Input()

        data class ForTool(override val tool: ToolCatalog.Tool) : Input()

        data class ForUri(override val tool: ToolCatalog.Tool, val uri: Uri) : Input()
    }

    sealed class Result {
        /** The tool hands over a follow-up request for the tool flow. */
        data class Continue(val request: ToolFlowInput) : Result()

        data object Done : Result()
    }
}
