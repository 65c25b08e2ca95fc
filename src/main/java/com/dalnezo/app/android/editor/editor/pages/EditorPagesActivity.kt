package com.dalnezo.app.android.editor.editor.pages

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.soldebex.pdf.PDFViewCtrl
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.DocumentPage
import com.dalnezo.app.android.editor.databinding.ActivityEditorPagesBinding
import javax.inject.Inject
import unnamed.AdapterItemListener
import unnamed.BaseMvpActivity
import unnamed.BottomNavigationListener
import unnamed.DiscardDialog
import unnamed.DocumentInfo
import unnamed.DocumentOwner
import unnamed.DocumentStatus
import unnamed.EditorLaunchArgs
import unnamed.EditorMenuItemListener
import unnamed.EditorPagesAdapter
import unnamed.EditorPagesPresenter
import unnamed.EditorPagesView
import unnamed.ErrorConfirmListener
import unnamed.FileType
import unnamed.IntentArgs
import unnamed.LimitationRequest
import unnamed.LimitationType
import unnamed.NavigationClickListener
import unnamed.NavigationHost
import unnamed.PageUpdateCallback
import unnamed.ProviderType
import unnamed.StorageLocation
import unnamed.ThumbnailClickListener
import unnamed.ViewUtils
import unnamed.launch
import unnamed.registerForNavigationResult

class EditorPagesActivity :
    BaseMvpActivity<ActivityEditorPagesBinding, EditorPagesView>(ActivityEditorPagesBinding::inflate),
    EditorPagesView {

    companion object {

        private const val NO_POSITION = 0
    }

    @Inject
    override lateinit var presenter: EditorPagesPresenter
    @Inject
    lateinit var editorPagesAdapter: EditorPagesAdapter

    /**
     * Missing launch args finish the activity, but a placeholder is still returned so this lazy
     * value is never null; callers after finish() read that placeholder instead of crashing.
     */
    private val launchArgs by lazy {
        IntentArgs.get<EditorLaunchArgs>(intent) ?: run {
            finish()
            val dummyDocument = DocumentInfo(
                id = DocumentOwner(-1, ProviderType.SMALLPDF),
                title = "",
                fileType = FileType.PDF,
                status = DocumentStatus.DRAFT,
                createdAt = 0,
                storageLocation = StorageLocation.LOCAL,
                cloudId = "",
                cloudOwner = null,
                changedSinceSync = false,
                localModifiedAt = 0
            )
            EditorLaunchArgs(dummyDocument, 0, null)
        }
    }

    private val pdfViewCtrl by lazy {
        PDFViewCtrl(this, null)
    }
    var shouldAutoLoad = true
    private val passwordLauncher = registerForNavigationResult(
        NavigationHost::GetDocumentPassword
    ) { result ->
        if (result != null) {
            // A password from the dialog replaces the launch default on the retry.
            openDocument(result.password)
        } else {
            // Dismissing the password prompt leaves nothing to show, so the screen closes.
            finish()
        }
    }
    var documentUri: Uri? = null
    private val saveLauncher = registerForNavigationResult(
        NavigationHost::GetDocumentPassword
    ) { result ->
        if (result != null) {
            // Copied to a local so the null check and the save call see the same value.
            val documentUri = documentUri
            // A password result with no target uri is dropped without saving.
            if (documentUri != null) {
                presenter.saveDocument(documentUri, result.password)
            }
        }
    }
    private val limitationLauncher = registerForNavigationResult(NavigationHost::OpenLimitation) {
        // NO-OP
    }

    override fun refreshThumbnails() {
        with(binding.recyclerViewThumbnails) {
            m0(editorPagesAdapter.lastPosition())
        }
    }

    override fun showPages(pages: List<DocumentPage>, canUndo: Boolean, canRedo: Boolean) {
        binding.editToolbar.menu?.run {
            findItem(R.id.action_undo)?.isEnabled = canUndo
            findItem(R.id.action_redo)?.isEnabled = canRedo
            // Saving is offered only while there is something to undo.
            findItem(R.id.action_save)?.isEnabled = canUndo
        }
        editorPagesAdapter.submitPages(pages, PageUpdateCallback(this, 2))
    }

    private fun confirmDiscard() {
        // Save is enabled exactly when undo is, so a disabled save means no edits and the screen
        // closes without asking; a missing save item goes to the dialog.
        if (binding.editToolbar.menu.findItem(R.id.action_save)?.isEnabled == false) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            DiscardDialog().apply {
                listener = object : DiscardDialog.Listener {
                    override fun onDiscard() {
                        presenter.discardChanges()
                    }
                }
            }.show(supportFragmentManager, "discard")
        }
    }

    override fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun launchSave() {
        saveLauncher.launch()
    }

    private fun openDocument(password: String?) {
        // A PDF opened through ACTION_VIEW loads straight from its uri; with no data uri nothing
        // is opened.
        if (intent.action == Intent.ACTION_VIEW && intent.type == "application/pdf") {
            presenter.openUri(intent.data ?: return, password)
        } else {
            // An explicit password wins over the launch default; with null the default is used.
            presenter.openDocument(launchArgs.document, password ?: launchArgs.defaultPassword)
        }
    }

    override fun showSaveError() {
        Toast.makeText(
            this,
            R.string.editor_pages_text_error_no_save,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showLimitation(proFeature: Boolean, action: String) {
        limitationLauncher.launch(
            LimitationRequest(
                action,
                if (proFeature) {
                    LimitationType.PRO_FEATURE
                } else {
                    LimitationType.LIMIT
                }
            )
        )
    }

    override fun launchPasswordDialog() {
        passwordLauncher.launch()
    }

    override fun showEditor() {
        ViewUtils.show(binding.editToolbar)
        ViewUtils.show(binding.bottomNavigation)
        editorPagesAdapter.setEditable(true)
        editorPagesAdapter.options.rearrangingEnabled = true
        ViewUtils.show(binding.textViewTips)
    }

    override fun loadDocument(uri: Uri, password: String?) {
        // The open result from the viewer control is handed to the presenter.
        presenter.onDocumentLoaded(pdfViewCtrl.openPDFUri(uri, password))
    }

    override fun showError(message: String?) {
        AlertDialog.Builder(this, R.style.ThemeOverlay_AlertDialog)
            .setCancelable(false)
            .setTitle(getString(R.string.viewer_text_title_alert_error))
            .setMessage(message ?: getString(R.string.viewer_text_message_alert_error))
            .setPositiveButton(
                getString(R.string.viewer_open_document_invalid_error_confirm_button),
                ErrorConfirmListener(this)
            )
            .show()
    }

    override fun onBackPressed() {
        confirmDiscard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding.editToolbar) {
            inflateMenu(R.menu.editor_menu)
            setOnMenuItemClickListener(EditorMenuItemListener(this@EditorPagesActivity))
            setNavigationOnClickListener(NavigationClickListener(this@EditorPagesActivity, 0))
        }
        with(binding.recyclerViewThumbnails) {
            layoutManager = GridLayoutManager(this@EditorPagesActivity, 2)
            adapter = editorPagesAdapter
        }
        editorPagesAdapter.thumbnailClickListener = ThumbnailClickListener(this)
        editorPagesAdapter.itemListeners.add(AdapterItemListener(this))
        with(binding.bottomNavigation) {
            // Navigation items act as plain buttons and never stay checked.
            menu.setGroupCheckable(0, false, true)
            setOnNavigationItemSelectedListener(
                BottomNavigationListener(this@EditorPagesActivity)
            )
        }
        // The first open uses the default password; a prompt comes only if the presenter asks for
        // one.
        openDocument(launchArgs.defaultPassword)
    }

    /**
     * The viewer control is released before the base teardown runs.
     */
    override fun onDestroy() {
        pdfViewCtrl.i0()
        super.onDestroy()
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
