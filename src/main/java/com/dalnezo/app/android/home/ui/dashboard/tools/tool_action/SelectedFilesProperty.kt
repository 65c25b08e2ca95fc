package com.dalnezo.app.android.home.ui.dashboard.tools.tool_action

import com.dalnezo.app.android.document.models.DocumentMetadata
import unnamed.LC0
import unnamed.nY0

// Rejects empty selections, keeping the last non-empty one.
class SelectedFilesProperty(initialValue: List<DocumentMetadata>) : nY0<List<DocumentMetadata>>(initialValue) {
    override fun b(
        oldValue: List<DocumentMetadata>,
        property: LC0<*>,
        newValue: List<DocumentMetadata>
    ): Boolean {
        // Returning false vetoes the assignment, so clearing the selection leaves the previous
        // files in place, including when saved state is written.
        return newValue.isNotEmpty()
    }
}
