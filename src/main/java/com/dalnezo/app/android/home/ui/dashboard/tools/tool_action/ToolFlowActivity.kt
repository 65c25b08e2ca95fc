package com.dalnezo.app.android.home.ui.dashboard.tools.tool_action

import com.dalnezo.app.android.document.models.DocumentMetadata
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import unnamed.ActivityToolsActionBinding
import unnamed.BindingActivity
import unnamed.EmptyDocumentList
import unnamed.NavigationContract

class ToolFlowActivity : BindingActivity<ActivityToolsActionBinding>(ActivityToolsActionBinding::inflate) {

    // Reference to the contract used to pick files.
    private val getFilesContract = NavigationContract::GetFiles

    /**
     * Starts empty; an empty assignment is ignored rather than replacing the current list.
     */
    var files: List<DocumentMetadata> by NonEmptyFilesProperty(EmptyDocumentList)

    /**
     * Rejects any assignment of an empty list, so once non-empty the value never becomes empty
     * again.
     */
    private class NonEmptyFilesProperty(
        initialValue: List<DocumentMetadata>
    ) : ObservableProperty<List<DocumentMetadata>>(initialValue) {
        // Only non-empty file lists are accepted.
        override fun beforeChange(
            property: KProperty<*>,
            oldValue: List<DocumentMetadata>,
            newValue: List<DocumentMetadata>
        ): Boolean = newValue.isNotEmpty()
    }
}
