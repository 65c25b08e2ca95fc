package com.dalnezo.app.android.features.tools_flow

import android.net.Uri
import kotlinx.parcelize.Parcelize
import unnamed.ActivityContract.ArgsContract
import unnamed.Document.Id as DocumentName
import unnamed.ToolCatalog.Tool as ToolAction

/**
 * Input handed to a running tool flow; every variant exposes the tool it targets.
 */
sealed class ToolFlowInput(open val tool: ToolAction) : ArgsContract {
    @Parcelize
    data class ForTool(
        override val tool: ToolAction,
        val parentTool: ToolAction?,
    ) : ToolFlowInput(tool)

    @Parcelize
    data class ForDocuments(
        val documents: List<DocumentName>,
        override val tool: ToolAction,
    ) : ToolFlowInput(tool)

    @Parcelize
    data class ForUris(
        val uris: List<Uri>,
        override val tool: ToolAction,
    ) : ToolFlowInput(tool)
}
