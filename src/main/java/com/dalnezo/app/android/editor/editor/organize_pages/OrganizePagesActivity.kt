/*
 * Shows a document's pages as a two-column thumbnail grid and lets the user reorder, select, add
 * and undo or redo page edits, relaying toolbar, bottom-bar and adapter events to the presenter.
 * The presenter pushes each new page list back through updatePages, which refreshes the grid and
 * sets the undo, redo and save menu items. Back handling reads the save item's state to choose
 * between closing at once and asking to discard. The activity ends by setting either a success
 * result carrying a tool or RESULT_CANCELED.
 */
package com.dalnezo.app.android.editor.editor.organize_pages

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.DocumentPage
import com.dalnezo.app.android.editor.password.EnterPasswordActivity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import unnamed.ActivityClassContract
import unnamed.ActivityEditorPagesBinding
import unnamed.ActivityContract
import unnamed.AddPagesDialog
import unnamed.BaseOrganizePagesActivity
import unnamed.BottomNavigationListener
import unnamed.DiscardDialog
import unnamed.EditorMenuListener
import unnamed.ErrorDialogListener
import unnamed.OrganizePagesAdapter
import unnamed.OrganizePagesPresenter
import unnamed.OrganizePagesView
import unnamed.PageChangeListener
import unnamed.PagesAddedScroller
import unnamed.PagesSelectionListener
import unnamed.ResultCallbackAdapter
import unnamed.SaveOptionsFragment
import unnamed.ToolCatalog
import unnamed.applyWindowInsets
import unnamed.getNavArgs
import unnamed.setActivityNavResult

class OrganizePagesActivity : BaseOrganizePagesActivity<ActivityEditorPagesBinding, OrganizePagesView>(ActivityEditorPagesBinding::inflate), OrganizePagesView {

    companion object {
        /**
         * Result code set by cancel(), for every exit that keeps no changes.
         */
        const val RESULT_CODE_CANCELED = Activity.RESULT_CANCELED
    }

    /**
     * Must be assigned before onCreate runs, because onCreate reads presenter.documentEditor.
     */
    override lateinit var presenter: OrganizePagesPresenter

    /**
     * Must also be ready before onCreate, which attaches it to the grid and sets its listeners.
     */
    lateinit var organizePagesAdapter: OrganizePagesAdapter
    @JvmField
    var fileUri: Uri? = null
    /**
     * Set to true each time the user asks the add pages dialog for files or images.
     */
    @JvmField
    var autoScroll = true
    override fun scrollToBottom() {
        // Uses the item count as the target position, so with 6 pages the grid scrolls toward
        // position 6, the end of the list.
        val bottomPosition = organizePagesAdapter.itemCount
        binding.recyclerViewThumbnails.smoothScrollToPosition(bottomPosition)
    }

    override fun showAddPagesDialog() {
        AddPagesDialog()
            .also {
                it.listener = object : AddPagesDialog.AddPagesListener {
                    override fun onFiles() {
                        autoScroll = true
                        presenter.onFilesSelected()
                    }

                    override fun onImageOrCamera() {
                        autoScroll = true
                        presenter.onImageOrCameraSelected()
                    }
                }
            }
            .showNow(supportFragmentManager, "add pages")
    }

    override fun returnResult() {
        // With no nav args the action defaults to Reorganize, so the result carries ReorderPages;
        // an Add(tool) launch returns Success(tool).
        val action = getIntent().getNavArgs<PageAction>() ?: PageAction.Reorganize
        setActivityNavResult(PageResult.Success(action.tool))
        finish()
    }

    override fun showSaveOptions() {
        SaveOptionsFragment()
            .also {
                it.listener = object : SaveOptionsFragment.SaveOptionsListener {
                    // Saving a copy and replacing the original both end with the same success
                    // result here.
                    override fun onSaveCopy() = returnResult()
                    override fun onReplaceExisting() = returnResult()
                }
            }
            .showNow(supportFragmentManager, "save_options_fragment_tag")
    }

    override fun updatePages(pages: List<DocumentPage>, canUndo: Boolean, canRedo: Boolean) {
        binding.editToolbar.menu?.let { editorMenu ->
            editorMenu.findItem(R.id.action_undo)?.isEnabled = canUndo
            editorMenu.findItem(R.id.action_redo)?.isEnabled = canRedo
            // Save is enabled only while there is something to undo, so an unchanged document
            // cannot be saved; onBackPressed relies on this.
            editorMenu.findItem(R.id.action_save)?.isEnabled = canUndo
        }
        organizePagesAdapter.submitPages(pages, PagesAddedScroller(this, pages))
    }

    /**
     * super is not called, so this method alone decides how back closes the screen.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val saveMenu = binding.editToolbar.menu.findItem(R.id.action_save)
        // A disabled save item means no pending edits, so the screen closes without asking. If the
        // item is missing, the discard dialog is shown.
        if (saveMenu != null && !saveMenu.isEnabled) {
            cancel()
        } else {
            DiscardDialog()
                .also {
                    it.listener = object : DiscardDialog.DiscardListener {
                        override fun onDiscard() {
                            // Changes are dropped before closing. If presenter.view is null, the
                            // changes are still discarded but the activity stays open.
                            presenter.documentEditor.discardChanges()
                            presenter.view?.cancel()
                        }
                    }
                }
                .showNow(supportFragmentManager, "discard")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.editToolbar.inflateMenu(R.menu.editor_menu)
        binding.editToolbar.setOnMenuItemClickListener(EditorMenuListener(this))
        // Unlike back, the toolbar's navigation button discards edits without asking.
        binding.editToolbar.setNavigationOnClickListener { presenter.documentEditor.discardChanges(); cancel() }
        binding.recyclerViewThumbnails.also {
            val layoutManager = GridLayoutManager(this, 2)
            it.layoutManager = layoutManager
            it.adapter = organizePagesAdapter
        }
        organizePagesAdapter.selectionListener = PagesSelectionListener(this, 0)
        organizePagesAdapter.pageChangeListeners.add(PageChangeListener(this))
        // Makes group 0 of the bottom bar non-checkable, so its items act as one-shot actions
        // rather than staying highlighted.
        binding.bottomNavigation.menu.setGroupCheckable(0, false, true)
        binding.bottomNavigation.setOnNavigationItemSelectedListener(BottomNavigationListener(this))
        binding.editToolbar.applyWindowInsets()
        binding.bottomNavigation.applyWindowInsets()
        organizePagesAdapter.selectionEnabled = true
        // Turns on selection and touch-driven reordering of thumbnails.
        organizePagesAdapter.touchHelper.enabled = true
        binding.textViewTips.applyWindowInsets()
        // The first render runs after inflateMenu, so updatePages can find the undo, redo and save
        // items.
        val document = presenter.documentEditor.currentDocument()
        presenter.view?.updatePages(document.pages, document.canUndo, document.canRedo)
    }

    override fun onError(message: String?) {
        // The dialog cannot be dismissed without pressing its button. A null message falls back to
        // the generic error text.
        AlertDialog.Builder(this, R.style.ThemeOverlay_AlertDialog)
            .setCancelable(false)
            .setTitle(getString(R.string.viewer_text_title_alert_error))
            .setMessage(message ?: getString(R.string.viewer_text_message_alert_error))
            .setPositiveButton(
                getString(R.string.viewer_open_document_invalid_error_confirm_button),
                ErrorDialogListener(this)
            )
            .show()
    }

    override fun cancel() {
        setResult(RESULT_CODE_CANCELED)
        finish()
    }

    sealed class PageResult : ActivityContract.ResultContract {
        @Parcelize data class Success(val tool: ToolCatalog.Tool) : PageResult()
    }

    sealed class PageAction : ActivityContract.ArgsContract {
        abstract val tool: ToolCatalog.Tool
        /**
         * The tool is fixed and excluded from parceling, so this object carries no parceled data.
         */
        @Parcelize data object Reorganize : PageAction() { @IgnoredOnParcel override val tool: ToolCatalog.Tool = ToolCatalog.Organize.ReorderPages }
        @Parcelize data class Add(override val tool: ToolCatalog.Tool) : PageAction()
    }

    /** What the add pages dialog reports: files or images picked, or a blank page asked for. */
    interface Callbacks {
        fun onFilesPicked(application: Application, uris: List<Uri>)
        fun onImagesPicked(application: Application, uris: List<Uri>)
        fun onAddBlankPagePicked(application: Application)
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * registerForActivityResult requires.
     */
    @JvmField
    val resultLauncher = registerForActivityResult(
        ActivityClassContract(EnterPasswordActivity::class, EnterPasswordActivity.EnterPasswordResult::class),
        ResultCallbackAdapter { result: EnterPasswordActivity.EnterPasswordResult ->
            when (result) {
                is EnterPasswordActivity.EnterPasswordResult.SuccessResult -> {
                    // The picked file's uri and password go to the presenter to be added.
                    presenter.onNewFileSelected(result.uri, result.password)
                }
                // A canceled password entry is ignored.
                EnterPasswordActivity.EnterPasswordResult.CanceledResult -> {
                }
                EnterPasswordActivity.EnterPasswordResult.FailedResult -> {
                    onError(getString(R.string.viewer_text_select_file_password_error_message))
                }
            }
        }
    )

    override fun launchResultAction() {
        // Opens the password screen with no arguments. Its outcome arrives in resultLauncher's
        // callback.
        resultLauncher.launch(ActivityContract.ArgsContract.NoArgs)
    }
}
