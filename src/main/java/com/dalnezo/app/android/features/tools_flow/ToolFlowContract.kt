package com.dalnezo.app.android.features.tools_flow

import android.net.Uri
import kotlinx.parcelize.Parcelize
import unnamed.ActivityContract.ArgsContract
import unnamed.ActivityContract.ResultContract
import unnamed.Document.Id as DocumentName
import unnamed.IntentResultContract
import unnamed.ToolCatalog.Tool as ToolAction

/**
 * Contract for starting the tool flow activity and reading back what it produced.
 */
sealed class ToolFlowContract :
    IntentResultContract<ToolFlowContract.ToolFlowLaunchInput, ToolFlowContract.ToolFlowOutput>() {
    /**
     * Launch input: every variant carries the tool, optionally with one URI or one named document.
     */
    sealed class ToolFlowLaunchInput : ArgsContract {
        abstract val tool: ToolAction

        @Parcelize
        data class ForUri(override val tool: ToolAction, val uri: Uri) : ToolFlowLaunchInput()

        @Parcelize
        data class ForDocument(override val tool: ToolAction, val document: DocumentName) : ToolFlowLaunchInput()

        @Parcelize
        data class ForTool(override val tool: ToolAction) : ToolFlowLaunchInput()
    }

    /**
     * Result: either continue with a new flow input or close the flow.
     */
    sealed class ToolFlowOutput : ResultContract {
        @Parcelize
        data class ContinueWith(
            val toolFlowInput: ToolFlowInput
        ) : ToolFlowOutput()

        @Parcelize
        data object Close : ToolFlowOutput()
    }
}
