package com.dalnezo.app.android.home.ui.dashboard.tools.tool_action

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.dalnezo.app.android.R
import com.dalnezo.app.android.document.models.DocumentMetadata
import com.dalnezo.app.android.document.models.DocumentType
import com.dalnezo.app.android.home.ui.dashboard.reorder.ReorderFilesFragment
import com.dalnezo.app.android.tasks.DocumentTask
import java.util.concurrent.TimeUnit
import unnamed.ActionToolFlowStep
import unnamed.ActivityResultRegistrar
import unnamed.ActivityToolsActionBinding
import unnamed.BaseMvpActivity
import unnamed.DocumentItemListener
import unnamed.FileSelectionToolFlowStep
import unnamed.GetFilesRequest
import unnamed.InitialToolFlowStep
import unnamed.Navigation
import unnamed.SelectFilesFragment
import unnamed.ToolActionFragment
import unnamed.ToolFlowStep
import unnamed.ToolTaskDestination
import unnamed.ToolsActionPresenter
import unnamed.ToolsActionView
import unnamed.ToolsActionViewModel
import unnamed.ToolsPageChangeCallback
import unnamed.Z2
import unnamed.wk0

class ToolsActionActivity : BaseMvpActivity<ActivityToolsActionBinding, ToolsActionView>(ActivityBindingInflater),
    ToolsActionView, ToolActionFragment.Listener, DocumentItemListener {
    override lateinit var presenter: ToolsActionPresenter
    val getFilesLauncher: Z2<GetFilesRequest> = ActivityResultRegistrar.register(this, GetFilesProperty) { files ->
        presenter.onFilesPicked(files)
    }
    val viewModel by lazy { ToolsActionViewModel(this) }
    var activeToolFlowStep: ToolFlowStep by ActiveToolFlowStepProperty(InitialToolFlowStep(), this)
    val selectFilesFragment by lazy { SelectFilesFragment.newInstance(true, null) }
    val reorderFilesFragment by lazy {
        ReorderFilesFragment.newInstance(false)
    }
    val actionFragment by lazy {
        ToolActionFragment.newInstance(false)
    }
    var itemCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the selection saved in onSaveInstanceState; entries that are not
        // DocumentMetadata are dropped, and a missing bundle gives an empty list.
        selectedFiles = (savedInstanceState?.getParcelableArray("selectedFiles"))?.mapNotNull { document ->
            (document as? DocumentMetadata)
        } ?: listOf()
        setSupportActionBar(binding.appToolbar.toolbar)
        supportActionBar?.n(true)
        binding.viewPager.adapter = ToolsPagerAdapter(this)
        // Swiping is off so pages change only through the flow's own steps and the back handling
        // below.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(ToolsPageChangeCallback(this))
        binding.buttonAction.setOnClickListener {
            when (activeToolFlowStep) {
                is ActionToolFlowStep -> viewModel.toolFlow.config.documentTask?.let { onTaskSelected(it) }
                is FileSelectionToolFlowStep -> openFilePicker()
                else -> {}
            }
        }

        binding.buttonActionFinish.setOnClickListener {
            when (activeToolFlowStep) {
                is ActionToolFlowStep -> viewModel.toolFlow.config.documentTask?.let { onTaskSelected(it) }
                is FileSelectionToolFlowStep -> openFilePicker()
                else -> {}
            }
        }
        binding.btnAddFiles.setOnClickListener {
            onAddItemsClicked()
        }
    }

    override fun onItemMenuClicked(document: DocumentMetadata) {
    }

    override fun onItemSyncClicked(document: DocumentMetadata) {
    }

    override fun onItemsRetrieved(count: Int) {
        itemCount = count
        when (activeToolFlowStep) {
            is ActionToolFlowStep -> {
                binding.menuBottom.visibility = View.GONE
            }
            is FileSelectionToolFlowStep -> {
                // Merge needs at least two files, so the bottom menu appears only from two items
                // up; other tasks show it from one.
                if (viewModel.toolFlow.config.documentTask == DocumentTask.Merge) {
                    binding.menuBottom.visibility = if (count > 1) View.VISIBLE else View.GONE
                    binding.textViewOption.visibility = if (count != 0 && binding.textViewOption.text.isNotEmpty()) View.VISIBLE else View.GONE
                } else {
                    binding.menuBottom.visibility = if (count != 0) View.VISIBLE else View.GONE
                    binding.textViewOption.visibility = if (count != 0 && binding.textViewOption.text.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
            else -> {}
        }
    }

    override fun onAddingExternalDataFailed() {
        val message: String = getString(R.string.dashboard_text_error_external_data)
        Snackbar.make(binding.snackLayout, message, TimeUnit.SECONDS.toMillis(3).toInt()).show()
    }

    override fun showHelperMessage(message: String) {

    }

    var selectedFiles: List<DocumentMetadata> by SelectedFilesProperty(listOf())

    override fun onTaskSelected(task: DocumentTask) {
        // With a reorder step, the reorder adapter's current order wins, falling back to its list;
        // otherwise the plain selection is used.
        val files = (if (viewModel.toolFlow.showFileReorderStep) reorderFilesFragment.adapter?.currentState()?.documents ?: reorderFilesFragment.reorderFilesList else selectedFiles)
            .apply {
                // Returns from onTaskSelected itself, so an empty list never navigates or
                // finishes.
                if (isEmpty()) return
            }
        Navigation.navigate(this, ToolTaskDestination(task, files))
        finish()
    }

    override fun onItemClicked(document: DocumentMetadata) {
        viewModel.toolFlow.config.documentTask?.apply {
            Navigation.navigate(
                this@ToolsActionActivity,
                ToolTaskDestination(task = this, documents = listOf(document))
            )
            finish()
        }
    }

    override fun onItemSelectionChanged(position: Int) {
        selectedFiles = selectFilesFragment.getSelectedDocuments()
        // In a merge flow, a second selection goes straight to the task instead of updating the
        // button.
        if (viewModel.toolFlow.isMergeFlow && position == 1) {
            viewModel.toolFlow.config.documentTask?.apply {
                onTaskSelected(this)
            }
        } else {
            // Enabled only while position lies inside numberOfFilesRange, e.g. range 1..5 enables
            // for 1 through 5 and disables for 0 or 6.
            binding.buttonAction.isEnabled = !(position > viewModel.toolFlow.config.numberOfFilesRange.last || viewModel.toolFlow.config.numberOfFilesRange.first > position)
            binding.buttonAction.text = viewModel.toolFlow.config.buttonText?.resolve(this, position)
        }
    }

    override fun onAddItemsClicked() {
        openFilePicker()
    }

    fun openFilePicker() {
        // File filter: all supported types, PDF only, or every supported type except PDF
        val mimeTypes = when (viewModel.toolFlow.config.fileFilter.ordinal) {
            0 -> DocumentType.supportedMimeTypes
            1 -> listOf(DocumentType.PDF.mimeType)
            // Example: with PDF, WORD and EXCEL supported, this yields only the WORD and EXCEL
            // mime types.
            2 -> DocumentType.supportedDocumentTypes.mapNotNull { type ->
                if (type != DocumentType.PDF) type.mimeType else null
            }
            else -> throw NoWhenBranchMatchedException()
        }
        getFilesLauncher.a(GetFilesRequest(1, mimeTypes))
    }

    inner class ToolsPagerAdapter(fa: ToolsActionActivity) : wk0(fa) {

        /**
         * Pages: the action page always, plus the picker and reorder pages when the flow enables
         * them; counts range from one to three.
         */
        override fun getItemCount(): Int {
            var itemCount = 1
            if (viewModel.toolFlow.showFilePickerStep == true) itemCount++
            if (viewModel.toolFlow.showFileReorderStep == true) itemCount++
            return itemCount
        }

        /**
         * Without the picker step, positions are shifted one past the picker page. Position 1 is
         * the reorder page when that step exists, otherwise the action page;
         * position 2 only exists with all three pages.
         */
        override fun t(position: Int): Fragment {
            return when (if (viewModel.toolFlow.showFilePickerStep == true) position else position + 1) {
                0 -> selectFilesFragment
                1 -> {
                    if (viewModel.toolFlow.showFileReorderStep == true) reorderFilesFragment
                    else actionFragment
                }
                2 -> actionFragment
                else -> throw IllegalStateException("Position $position does not exist")
            }
        }
    }

    override fun onBackPressed() {
        val currentPosition = binding.viewPager.currentItem
        // Steps back one page before leaving, so back on a later step returns to the previous
        // step.
        if (currentPosition > 0) {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        } else super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArray(
            "selectedFiles",
            selectedFiles.toTypedArray()
        )
    }
}
