package com.dalnezo.app.android.home.ui.dashboard.reorder

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnezo.app.android.document.models.DocumentMetadata
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import unnamed.BindingFragment
import unnamed.EmptyDocumentList
import unnamed.FragmentReorderFilesBinding
import unnamed.ReorderFilesAdapter

class ReorderFilesFragment : BindingFragment<FragmentReorderFilesBinding>(
    FragmentReorderFilesBinding::inflate
) {
    lateinit var reorderFilesAdapter: ReorderFilesAdapter

    /**
     * Assigning this list pushes it to the adapter immediately when one exists; otherwise it is
     * held until onViewCreated submits it.
     */
    var files: List<DocumentMetadata> by FilesProperty(EmptyDocumentList, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must be assigned before the view is created, since this reads it unguarded
        // and throws if it is uninitialized.
        reorderFilesAdapter.submitList(files, null)

        binding.recyclerReorderFiles.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = reorderFilesAdapter
        }
    }

    /**
     * Keeps a fragment reference so each new list reaches the adapter; the null argument passes no
     * commit callback to submitList.
     */
    private class FilesProperty(
        initialValue: List<DocumentMetadata>,
        val fragment: ReorderFilesFragment
    ) : ObservableProperty<List<DocumentMetadata>>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<DocumentMetadata>,
            newValue: List<DocumentMetadata>
        ) {
            // Files may be set before the adapter is available.
            if (fragment::reorderFilesAdapter.isInitialized) {
                fragment.reorderFilesAdapter.submitList(newValue, null)
            }
        }
    }

    companion object
}
