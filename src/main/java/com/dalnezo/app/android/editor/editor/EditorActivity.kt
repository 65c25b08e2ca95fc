@file:OptIn(ExperimentalStdlibApi::class)

package com.dalnezo.app.android.editor.editor

import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soldebex.pdf.Annot
import com.soldebex.pdf.config.ToolManagerBuilder
import com.soldebex.pdf.config.ViewerBuilder2
import com.soldebex.pdf.config.ViewerConfig
import com.soldebex.pdf.controls.PdfViewCtrlTabFragment2
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import com.soldebex.pdf.model.FileInfo
import com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType
import com.soldebex.pdf.widget.toolbar.component.DefaultToolbars
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract.ToolFlowLaunchInput
import com.dalnezo.app.android.features.tools_flow.toolInput
import com.dalnezo.app.android.payment.paywall.PaywallActivity
import com.dalnezo.app.android.payment.paywall.PaywallType
import com.dalnezo.app.android.payment.paywall.SubscribeFlowInputs
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject
import unnamed.ActivityClassContract
import unnamed.ActivityEditorBinding
import unnamed.AnnotationChangeAdapter
import unnamed.BaseActivity
import unnamed.BottomBarListener
import unnamed.CloseSignatureOverlayListener
import unnamed.ColorsAdapter
import unnamed.DiscardChangesListener
import unnamed.DiscardDialog
import unnamed.DocumentInfo
import unnamed.DocumentToolsFragment
import unnamed.EditPoint
import unnamed.EditorError
import unnamed.EditorPresenterImpl
import unnamed.EditorView
import unnamed.ErrorLogger
import unnamed.GridSpacingDecoration
import unnamed.OrganizePagesResultHandler
import unnamed.PaywallPresenter
import unnamed.PaywallResultHandler
import unnamed.PermissionClickListener
import unnamed.PermissionHelper
import unnamed.QuickMenuListenerAdapter
import unnamed.QuickMenuShowListener
import unnamed.ReflowTapListener
import unnamed.SaveOptionsFragment
import unnamed.SignatureAnnotUtils
import unnamed.SignatureSelection
import unnamed.SignatureStamper as SignatureTool
import unnamed.ToolAccess
import unnamed.ToolCatalog.Edit as EditGroup
import unnamed.ToolCatalog.Open as OpenGroup
import unnamed.ToolCatalog.Organize as OrganizeGroup
import unnamed.ToolCatalog.Tool
import unnamed.ToolbarMenuListener
import unnamed.UndoRedoListener
import unnamed.ViewerToolListener
import unnamed.collapse
import unnamed.expand
import unnamed.hide
import unnamed.sendCompleted
import unnamed.sendStarted
import unnamed.show
import unnamed.slideIn
import kotlin.text.toHexString
import unnamed.withEditorDefaults

class EditorActivity : BaseActivity<ActivityEditorBinding, EditorView>(BindingInflater), EditorView, PermissionHelper.PermissionCallbacks,
    SignaturesFragment.Listener {

    @Inject
    override lateinit var presenter: EditorPresenterImpl

    private var viewerFragment: PdfViewCtrlTabHostFragment2? = null

    private lateinit var stylerBottomSheet: BottomSheetBehavior<View>
    private lateinit var signatureOverlayBottomSheet: BottomSheetBehavior<View>

    @Inject
    lateinit var signatureColorsAdapter: ColorsAdapter

    private val toolsFlow by lazy {
        intent.toolInput
    }

    private val organizePagesLauncher = registerForActivityResult(
        ActivityClassContract(
            OrganizePagesActivity::class,
            OrganizePagesActivity.PageResult::class,
        ),
        OrganizePagesResultHandler(this),
    )

    private val paywallLauncher = registerForActivityResult(
        PaywallPresenter(PaywallActivity::class),
        PaywallResultHandler(),
    )


    override fun showMainView() {
        onViewMode()
    }

    override fun showError(error: EditorError) {
        hideProgress()
        AlertDialog.Builder(this, R.style.ThemeOverlay_AlertDialog).apply {
            setCancelable(false)
            setTitle(getString(error.titleRes))
            setMessage(error.message)
            setPositiveButton(getString(R.string.viewer_open_document_invalid_error_confirm_button)) { _, _ ->
                finish()
            }
        }.show()
    }

    override fun openOrganizePages() {
        getEditorPresenter().takeSnapshot(EditPoint.ORGANIZE_PAGES)
        organizePagesLauncher.launch(OrganizePagesActivity.PageAction.Reorganize)
    }

    override fun showSignatureSheet() {
        binding.mainToolbar.isGone = true
        binding.bottomBarContainer.isGone = true

        viewerFragment?.let { fragment ->
            fragment.toolbar.isVisible = true
            fragment.setAnnotationToolbarVisible(true, false)
        }

        // The full-screen overlay catches taps outside the sheet so the sheet can be dismissed.
        binding.invisibleFullscreenOverlay.setOnClickListener { onBackPressed() }
        binding.invisibleFullscreenOverlay.isVisible = true

        signatureOverlayBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        stylerBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED

    }

    override fun saveSignature(signatureData: SignatureTool.SignatureData) {
        hideSignatureSheet()
        presenter.tools.apply {
            val signatureTool = annotHolder.findTool(SignatureTool.SIGNATURE_TOOL_MODE) as SignatureTool
            val signatureJson = signatureTool.gson.toJson(signatureData)
            // commit = true writes the serialized signature synchronously, so it is stored before
            // the saved callback below reads the current signature.
            signatureTool.toolPreferences.edit(commit = true) {
                putString("key_signature_data", signatureJson)
            }
            listener?.onSignatureSaved(currentSignature)
        }
    }

    override fun onReadMode() {
        getCurrentFragment()?.let {
            // Reflow is toggled only when off, since toggleReflow flips the state and calling it
            // twice would undo read mode.
            if (!it.isReflowMode) {
                it.toggleReflow()
                it.toolManager?.setPreToolManagerListener(getCurrentFragment())
                // Tap listeners are reset so only one ReflowTapListener is active after repeated
                // calls.
                if (getCurrentFragment()?.isReflowMode == true) {
                    getCurrentFragment()?.reflowControl?.let { reflow ->
                        reflow.clearReflowOnTapListeners()

                        reflow.addReflowOnTapListener(ReflowTapListener(this))
                    }
                }
            }
        }
        binding.mainToolbar.apply {
            isVisible = true
            menu.setGroupVisible(R.id.reader_mode, true)
            menu.setGroupVisible(R.id.viewer_mode, false)
        }
        binding.btnRename.isGone = true
        binding.bottomBarContainer.isGone = true
        viewerFragment?.run {
            toolbar.isGone = true
            setAnnotationToolbarVisible(false, false)
        }
    }

    override fun replaceSignature(signatureData: SignatureTool.SignatureData) {
        presenter.tools.apply {
            annotHolder.annot?.let { annot ->
                val signatureTool = annotHolder.findTool(SignatureTool.SIGNATURE_TOOL_MODE) as SignatureTool
                // Only a stamp that carries signature data is swapped; the new signature is placed
                // in the old rectangle so its position is kept.
                if (annot.type == Annot.e_Stamp && SignatureAnnotUtils.findSignature(annot) != null) {
                    // The rectangle is read before deleteAnnot, since the annotation is gone
                    // afterwards.
                    val rect = annot.rect
                    signatureTool.deleteAnnot()
                    signatureTool.applySignature(signatureData, rect)
                }
            }
            // Fires even when no signature annotation was selected or replaced.
            listener?.onSignatureSaved(currentSignature)
        }
    }

    /** A signature picked in the sheet is placed with the next tap; create opens the create signature screen. */
    override fun onSignatureAction(action: SignatureSelection.Data) {
        when (action) {
            is SignatureSelection.Data.Place -> saveSignature(action.signatureData)
            is SignatureSelection.Data.Create -> (supportFragmentManager.findFragmentById(R.id.fragment_container) as SignaturesFragment)
                .createSignatureLauncher.launch(CreateSignatureActivity.CreateSignatureArgs(action.type))
        }
    }

    override fun onCreateRequested() = Unit

    private fun hideStylerSheet() {
        stylerBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.styler.recyclerViewSignatureColors.hide()
        binding.styler.recyclerViewColors.hide()
        binding.invisibleFullscreenOverlay.hide()
    }

    override fun onViewMode() {
        getCurrentFragment()?.let {
            it.toolManager?.apply {
                setPreToolManagerListener(ViewerToolListener(this, this@EditorActivity))
            }
        }
        // Reflow tap listeners belong to read mode and are dropped on return to view mode.
        if (getCurrentFragment()?.isReflowMode == true) {
            getCurrentFragment()?.reflowControl?.clearReflowOnTapListeners()
        }

        hideStylerSheet()

        binding.mainToolbar.apply {
            menu.setGroupVisible(R.id.reader_mode, false)
            menu.setGroupVisible(R.id.viewer_mode, true)
            isVisible = true
        }

        binding.bottomBarContainer.isVisible = true
        binding.bottomNav.isVisible = true
        binding.btnRename.isVisible = true

        viewerFragment?.run {
            // Leaves reflow through the host so the host's reflow state stays in step.
            if (currentPdfViewCtrlFragment.isReflowMode) {
                onToggleReflow()
            }
            toolbar.isGone = true
            setAnnotationToolbarVisible(false, false)
        }
    }


    private fun getCurrentFragment(): PdfViewCtrlTabFragment2? {
        return viewerFragment?.currentPdfViewCtrlFragment
    }

    private fun hideSignatureOverlay() {
        binding.invisibleFullscreenOverlay.isGone = true
    }

    private fun hideSignatureSheet() {
        signatureOverlayBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        hideSignatureOverlay()
        // -1 matches no button id, so every toolbar button is deselected.
        viewerFragment?.selectToolbarButton(-1)
    }

    override fun showDocumentName(document: DocumentInfo) {
        document
            .name
            ?.let(binding.toolbarTitle::setText)
    }

    override fun showPaywall(tool: Tool, result: ToolAccess) {
        if (result is ToolAccess.Restricted.ProOnly) {
            paywallLauncher.launch(SubscribeFlowInputs(PaywallType.ProFeatureLimitation(tool)))
            return
        }
        if (result is ToolAccess.Restricted.Limited) {
            paywallLauncher.launch(SubscribeFlowInputs(PaywallType.OutOfFreeTasks(tool)))
        }
    }

    override fun showDocumentTools(document: DocumentInfo) {
        val documentToolsFragment = DocumentToolsFragment()
        documentToolsFragment.arguments = bundleOf("inputs" to DocumentInfo.ToolsInput(document.documentId))
        documentToolsFragment.listener = this
        documentToolsFragment.show(supportFragmentManager, "document_tools")
    }

    override fun onTabHostShown() = Unit

    override fun onShowFileInFolder(s: String, s1: String, i: Int) = Unit

    override fun onTabChanged(s: String) = Unit

    override fun onTabHostHidden() = Unit

    override fun onLastTabClosed() = Unit

    override fun onTabPaused(fileInfo: FileInfo, b: Boolean) = Unit

    /** The viewer toolbar's close button: the annotation or signature toolbar gives way to view mode and its Done. */
    override fun onNavButtonPressed() = onViewMode()

    override fun onStartSearchMode() = Unit

    override fun onExitSearchMode() = Unit

    override fun onToolbarPrepareOptionsMenu(menu: Menu): Boolean {
        return false
    }

    override fun onToolbarCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater): Boolean {
        return false
    }

    override fun onToolbarOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only the signature button opens the signature sheet; every other toolbar item closes the
        // styler and keeps the bottom bar hidden. Returning false lets the viewer handle the item
        // as well.
        if (menuItem.itemId == DefaultToolbars.ButtonId.SIGNATURE.value()) {
            showSignatureSheet()
        } else {
            hideStylerSheet()
            binding.bottomBarContainer.isGone = true
        }
        return false
    }

    override fun onJumpToSdCardFolder() = Unit

    override fun onOpenDocError(): Boolean {
        showOpenError()
        return true
    }

    override fun onColorSelected(@ColorInt color: Int) {
        presenter.tools.run {
            // Recolours only a selected stamp that carries a signature; any other selection is
            // ignored.
            annotHolder.annot
                ?.takeIf { it.type == Annot.e_Stamp }
                ?.let(SignatureAnnotUtils::findSignature)
                ?.run {
                    getEditorPresenter().onSignatureChanged(
                        signatureFile.copy(color = "#${color.toHexString().substring(2)}")
                    )
                }
        }
    }

    override fun canRecreateActivity(): Boolean {
        return true
    }

    override fun canShowFileCloseSnackbar(): Boolean = false

    override fun showOpenError() {
        hideProgress()
        AlertDialog.Builder(this, R.style.ThemeOverlay_AlertDialog).apply {
            setCancelable(false)
            setTitle(getString(R.string.viewer_text_title_alert_error))
            setMessage(getString(R.string.viewer_text_message_alert_error))
            setPositiveButton(getString(R.string.viewer_button_label_alert_error_yes)) { _, _ ->
                finish()
            }
        }.show()
    }

    override fun showSaveOptions() {
        val saveOptionsFragment = SaveOptionsFragment()
        saveOptionsFragment.listener = object : SaveOptionsFragment.SaveOptionsListener {
            override fun onSaveCopy() {
                getEditorPresenter().finishEditing()
            }

            override fun onReplaceExisting() {
                getEditorPresenter().finishEditing()
            }
        }
        saveOptionsFragment.showNow(supportFragmentManager, "save_options_fragment_tag")

        // All bottom navigation items are re-enabled once save options are shown.
        binding.bottomNav.run {
            for (index in 0 until menu.size()) {
                menu.getItem(index).isEnabled = true
            }
        }
    }

    override fun canShowFileInFolder(): Boolean = false

    override fun onBackPressed() {
        // Back closes the signature sheet first, then the styler, then asks to discard unsaved
        // edits, then leaves the annotation toolbar, and only after all of that leaves the screen.
        if (signatureOverlayBottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            signatureOverlayBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            hideSignatureOverlay()
            return
        }
        if (stylerBottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            hideSignatureOverlay()
            stylerBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        } else {
            getCurrentFragment()?.let {
                // Modified documents always show the discard dialog instead of closing.
                if (it.isDocModifiedAfterOpening) {
                    DiscardDialog().apply {
                        listener = DiscardChangesListener(this@EditorActivity)
                    }.showNow(supportFragmentManager, "discar_changes_fragment_tag")
                    return
                }
            }
        }

        viewerFragment?.let { tabHostFragment ->
            if (tabHostFragment.toolbar.isVisible) {
                onViewMode()
                return
            }
        }

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Failure to recolour the toolbar is logged and does not crash configuration handling.
        try {
            binding.mainToolbar.setBackgroundColor(getColor(R.color.white))
        } catch (ex: Exception) {
            ErrorLogger.instance.log(ex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The editor always uses the light theme, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        binding
            .mainToolbar
            .apply {
                inflateMenu(R.menu.viewer_menu)
                setNavigationOnClickListener { onBackPressed() }
                setOnMenuItemClickListener(ToolbarMenuListener(this@EditorActivity))
            }

        binding
            .bottomNav
            .apply {
                // Items in group 0 act as plain actions and never stay checked.
                menu.setGroupCheckable(
                    0,
                    /* checkable = */ false,
                    /* exclusive = */ true,
                )
            }
            .setOnItemSelectedListener(BottomBarListener(this@EditorActivity))

        stylerBottomSheet = BottomSheetBehavior.from(binding.styler.root)
        val colors = listOf(
            R.color.red,
            R.color.signature_blue,
            R.color.black,
        )

        binding
            .styler
            .recyclerViewSignatureColors
            .run {
                // Three columns to fit the three signature colours below.
                layoutManager = GridLayoutManager(context, 3)
                adapter = signatureColorsAdapter
                // Animations are turned off so colour selection updates without flicker.
                itemAnimator = null
                addItemDecoration(GridSpacingDecoration(context))
            }

        signatureColorsAdapter
            .apply {
                this.colors = colors.map { getColor(it) }
                onColorSelected = { traceValue -> this@EditorActivity.onColorSelected(traceValue) }
            }

        binding
            .styler
            .textViewDone
            .setOnClickListener(
                PermissionClickListener(this@EditorActivity, 1)
            )

        signatureOverlayBottomSheet = BottomSheetBehavior.from(binding.signatureOverlay.root)
        binding
            .signatureOverlay
            .textViewClose
            .setOnClickListener(
                CloseSignatureOverlayListener(this@EditorActivity, 2)
            )
        // The sheet's content: the stored signatures, to pick, create or delete.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, SignaturesFragment()).commit()
        }

        when (val value = toolsFlow) {
            is ToolFlowLaunchInput.ForUri -> {
                // Name and size are read from the provider; a failed query, an empty cursor or a
                // missing column gives null for both, and loading goes on regardless.
                val (name, size) = runCatching {
                    contentResolver
                        .query(value.uri, /* projection = */ null, /* selection = */ null, /* selectionArgs = */ null, /* sortOrder = */ null)
                        ?.use {
                            it.moveToFirst()
                            val nameColumn = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            val sizeColumn = it.getColumnIndex(OpenableColumns.SIZE)
                            // getColumnIndex returns -1 for a column the provider does not expose.
                            if (nameColumn < 0 || sizeColumn < 0) {
                                null to null
                            } else {
                                it.getString(nameColumn) to it.getString(sizeColumn)
                            }
                        }
                }.getOrNull() ?: null to null
                // The title is set after loadUri, so a real display name wins over one set during
                // loading; a null name leaves the title unchanged.
                getEditorPresenter().loadUri(value.uri)
                name?.let(binding.toolbarTitle::setText)
            }
            is ToolFlowLaunchInput.ForDocument -> getEditorPresenter().loadDocument(value.document)
            else -> finish()
        }
    }

    override fun onPermissionGranted(requestCode: Int, perms: ArrayList<String>) {
        viewerFragment?.selectToolbarButton(DefaultToolbars.ButtonId.IMAGE)
    }

    override fun onPermissionDenied(requestCode: Int, perms: MutableList<String>) = Unit

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun getEditorPresenter(): EditorPresenterImpl {
        return presenter
    }

    private fun hideProgress() {
        binding.progressBar.hide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_done_editing -> {
                // Deselecting can throw while the viewer is in an unstable state; that is ignored
                // so finishing still goes ahead.
                runCatching { getCurrentFragment()?.toolManager?.deselectAll() }
                getEditorPresenter().finishEditing()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_done_editing)?.let {
            // Done is enabled only after the document was modified; with no viewer it stays
            // disabled.
            it.isEnabled = getCurrentFragment()?.isDocModifiedAfterOpening ?: false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun openDocument(file: File, title: String) {
        binding.progressBar.show()
        val builder = ViewerBuilder2
            .withFile(file)
            .usingCustomToolbar(intArrayOf(R.menu.options_toolbar))
            .usingTheme(R.style.Smallpdf_Theme_SoldeBexAppTheme)
            .usingNavIcon(R.drawable.ic_24_ui_close)
        val config: ViewerConfig = ViewerConfig.Builder()
            .showBottomToolbar(false)
            .showTopToolbar(false)
            .showAnnotationToolbarOption(false)
            .fullscreenModeEnabled(false)
            .showPageNumberIndicator(true)
            .toolManagerBuilder(ToolManagerBuilder.from().setInkMultiStrokeEnabled(false).setAutoSelect(false))
            .documentEditingEnabled(true)
            .annotationPositionSnappingEnabled(false)
            .initialToolbarTag("markup")
            .build()
        // One viewer fragment is built and added per openDocument call; each call replaces the
        // field reference.
        viewerFragment = builder.usingConfig(config).build(this)

        binding.toolbarTitle.text = title
        viewerFragment?.let { fragment ->
            fragment.addHostListener(this)

            supportFragmentManager
                .beginTransaction()
                .add(
                    /* containerViewId = */ R.id.soldebex_fragment_container,
                    /* fragment = */ fragment,
                    FRAGMENT_TAG,
                )
                .commit()
            // Runs once the viewer fragment reaches STARTED, because its toolbar views are not
            // ready at add time; hides the tab host toolbar the viewer builder creates.
            fragment.lifecycleScope.launchWhenStarted {
                fragment.apply {
                    toolbar.isGone = true
                    setAnnotationToolbarVisible(
                        /* visible = */ false,
                        /* animate = */ false,
                    )
                }
            }
        }
    }

    override fun onTabDocumentLoaded(tag: String) {
        viewerFragment?.let { fragment ->
            fragment.setAnnotationToolbars(
                listOf(
                    AnnotationToolbarBuilder.withTag(TAG_MARKUP)
                        .setToolbarName(R.string.editor_tool_group_mark_up)
                        .addToolButton(ToolbarButtonType.TEXT_HIGHLIGHT, DefaultToolbars.ButtonId.TEXT_HIGHLIGHT.value())
                        .addToolButton(ToolbarButtonType.FREE_HIGHLIGHT, DefaultToolbars.ButtonId.FREE_HIGHLIGHT.value())
                        .addToolButton(ToolbarButtonType.TEXT_UNDERLINE, DefaultToolbars.ButtonId.TEXT_UNDERLINE.value())
                        .addToolButton(ToolbarButtonType.INK, DefaultToolbars.ButtonId.INK.value())
                        .addToolButton(ToolbarButtonType.FREE_TEXT, DefaultToolbars.ButtonId.FREE_TEXT.value())
                        .addToolButton(ToolbarButtonType.TEXT_STRIKEOUT, DefaultToolbars.ButtonId.TEXT_STRIKEOUT.value())
                        .addToolButton(ToolbarButtonType.TEXT_SQUIGGLY, DefaultToolbars.ButtonId.TEXT_SQUIGGLY.value())
                        .addToolButton(ToolbarButtonType.STICKY_NOTE, DefaultToolbars.ButtonId.STICKY_NOTE.value())
                        .addToolButton(ToolbarButtonType.ERASER, DefaultToolbars.ButtonId.ERASER.value())
                        .withEditorDefaults(),
                    AnnotationToolbarBuilder.withTag(TAG_ADD_SHAPES)
                        .setToolbarName(R.string.editor_tool_group_add_shapes)
                        .addToolButton(ToolbarButtonType.SQUARE, DefaultToolbars.ButtonId.SQUARE.value())
                        .addToolButton(ToolbarButtonType.CIRCLE, DefaultToolbars.ButtonId.CIRCLE.value())
                        .addToolButton(ToolbarButtonType.POLYGON, DefaultToolbars.ButtonId.POLYGON.value())
                        .addToolButton(ToolbarButtonType.POLY_CLOUD, DefaultToolbars.ButtonId.POLY_CLOUD.value())
                        .addToolButton(ToolbarButtonType.LINE, DefaultToolbars.ButtonId.LINE.value())
                        .addToolButton(ToolbarButtonType.ARROW, DefaultToolbars.ButtonId.ARROW.value())
                        .addToolButton(ToolbarButtonType.POLYLINE, DefaultToolbars.ButtonId.POLYLINE.value())
                        .withEditorDefaults(),
                    AnnotationToolbarBuilder.withTag(TAG_INSERT)
                        .setToolbarName(R.string.editor_tool_group_insert)
                        .addToolButton(ToolbarButtonType.IMAGE, DefaultToolbars.ButtonId.IMAGE.value())
                        .addToolButton(ToolbarButtonType.STAMP, DefaultToolbars.ButtonId.STAMP.value())
                        .addCustomSelectableButton(com.soldebex.pdf.tools.R.string.empty_title, com.dalnezo.app.android.R.drawable.ic_annotation_signature_black_24dp, DefaultToolbars.ButtonId.SIGNATURE.value())
                        .addToolButton(ToolbarButtonType.LINK, DefaultToolbars.ButtonId.LINK.value())
                        .withEditorDefaults(),
                    AnnotationToolbarBuilder.withTag("sign")
                        .setToolbarName(R.string.editor_tool_group_esign)
                        .addCustomSelectableButton(com.soldebex.pdf.tools.R.string.empty_title, com.dalnezo.app.android.R.drawable.ic_annotation_signature_black_24dp, DefaultToolbars.ButtonId.SIGNATURE.value())
                        .addToolButton(ToolbarButtonType.FREE_TEXT, DefaultToolbars.ButtonId.FREE_TEXT.value())
                        .addToolButton(ToolbarButtonType.CHECKMARK, DefaultToolbars.ButtonId.CHECKMARK.value())
                        .addToolButton(ToolbarButtonType.CROSS, DefaultToolbars.ButtonId.CROSS.value())
                        .addToolButton(ToolbarButtonType.DOT, DefaultToolbars.ButtonId.DOT.value())
                        .addToolButton(ToolbarButtonType.STAMP, DefaultToolbars.ButtonId.STAMP.value())
                        .withEditorDefaults(),
                )
            )

            // Deferred to STARTED so the current tab fragment and its tool manager exist before
            // listeners are attached and the launch tool is applied.
            fragment.lifecycleScope.launchWhenStarted {
                this@EditorActivity.getCurrentFragment()?.let { currentViewer ->

                    this@EditorActivity.getEditorPresenter()
                        .onViewerOpened(
                            pdfViewCtrl = currentViewer.pdfViewCtrl
                        )

                    // Saving is turned off in the viewer; finishEditing on the presenter is the
                    // path that writes the document.
                    currentViewer.setSavingEnabled(false)

                    currentViewer.addQuickMenuListener(
                        QuickMenuListenerAdapter(
                            {
                                // Returning false for the edit item and for the note item of the
                                // default quick menu group leaves them to the viewer; every other
                                // item returns true.
                                when {
                                    it.itemId == R.id.qm_edit -> {
                                        false
                                    }
                                    it.itemId == R.id.qm_note && it.groupId == R.id.soldebex_default_quickmenu_group -> {
                                        false
                                    }
                                    else -> true
                                }
                            },
                            QuickMenuShowListener(this@EditorActivity),
                        )
                    )

                    // Lets tools edit documents the viewer would otherwise treat as read-only.
                    currentViewer.toolManager.setSkipReadOnlyCheck(true)
                    currentViewer.toolManager.undoRedoManger.addUndoRedoStateChangeListener(
                        UndoRedoListener(
                            fragment,
                            currentViewer,
                            this@EditorActivity
                        )
                    )
                    currentViewer.toolManager.addAnnotationModificationListener(
                        object : AnnotationChangeAdapter() {
                            override fun onAnnotationsRemoved(annots: MutableMap<Annot, Int>?) {
                                this@EditorActivity.getEditorPresenter().onAnnotate()
                            }

                            override fun onAnnotationsAdded(annots: MutableMap<Annot, Int>?) {
                                // A stamp annotation is what a placed signature produces, so any
                                // added stamp clears the selected signature button; other
                                // additions leave the toolbar as it is.
                                annots?.forEach { (annot, _) ->
                                    if (annot.type == Annot.e_Stamp) {
                                        // Unselects the sign button when user signs
                                        fragment.selectToolbarButton(-1)
                                    }
                                }
                            }

                            override fun onAnnotationsModified(
                                annots: MutableMap<Annot, Int>?,
                                info: Bundle?,
                            ) {
                                this@EditorActivity.getEditorPresenter().onAnnotate()
                            }
                        }
                    )
                }

                // The editor opens in view mode; a launch input that carries a tool then opens that
                // tool, whose toolbar (read mode, the annotation or signature toolbar) stays.
                onViewMode()
                val tool = toolsFlow?.tool ?: return@launchWhenStarted
                getEditorPresenter().run {
                    when {
                        tool == EditGroup.Annotate -> onAnnotate()
                        tool == EditGroup.Sign -> scope.launch {
                            startTool()
                        }
                        tool == OpenGroup.Read -> {
                            view?.onReadMode()
                            notificationPublisher.sendStarted(OpenGroup.Read)
                        }
                        tool == OpenGroup.View -> {
                            currentTool = OpenGroup.View
                            notificationPublisher.sendCompleted(OpenGroup.View)
                            view?.onViewMode()
                        }
                        tool in OrganizeGroup.tools -> {
                            openTool(tool)
                        }
                    }
                    // Set after the branches, so it overrides the ViewTool assignment and any
                    // value set by openTool or onAnnotate.
                    currentTool = tool
                }
            }
        }
        hideProgress()
    }

    override fun showLoadError(reason: String?) {
        hideProgress()
        AlertDialog.Builder(this, R.style.ThemeOverlay_AlertDialog).apply {
            setCancelable(false)
            setTitle(getString(R.string.viewer_text_title_alert_error))
            setMessage(reason ?: getString(R.string.viewer_text_message_alert_error))
            setPositiveButton(getString(R.string.viewer_open_document_invalid_error_confirm_button)) { _, _ ->
                finish()
            }
        }.show()
    }

    override fun showSignatureToolbar() {
        (if (viewerFragment?.currentToolbarTag == TAG_INSERT) {
            TAG_INSERT
        } else {
            "sign"
        }).let {
            viewerFragment?.openToolbarWithTag(it)
        }
        viewerFragment?.selectToolbarButton(DefaultToolbars.ButtonId.SIGNATURE)
        binding.bottomNav.isGone = true
        binding.bottomBarContainer.isGone = true
        hideSignatureOverlay()
    }

    override fun toggleMainToolbar() {
        if (binding.mainToolbar.isGone) {
            binding.mainToolbar.expand(DecelerateInterpolator())
            binding.bottomBarContainer.slideIn(R.anim.anim_slide_up)
        } else {
            binding.mainToolbar.collapse()
            binding.bottomBarContainer.collapse()
        }
    }

    override fun showAnnotationToolbar() {
        getCurrentFragment()?.let {
            it.toolManager?.apply {
                setPreToolManagerListener(getCurrentFragment())
            }
            if (getCurrentFragment()?.isReflowMode == true) {
                getCurrentFragment()?.reflowControl?.clearReflowOnTapListeners()
            }
        }
        binding.mainToolbar.isGone = true
        binding.bottomBarContainer.isGone = true
        viewerFragment?.run {
            toolbar.isVisible = true
            setAnnotationToolbarVisible(true, false)
        }
        // Any tag other than markup is kept; a missing tag or markup falls back to markup.
        val newTag = viewerFragment
            ?.currentToolbarTag
            ?.takeIf { it != TAG_MARKUP }
            ?: TAG_MARKUP
        // Two tags are opened in turn so the toolbar switches to the target even when the target
        // is already current, since opening the current tag again may not refresh it.
        when (newTag) {
            TAG_MARKUP -> {
                viewerFragment?.openToolbarWithTag(TAG_ADD_SHAPES)
                viewerFragment?.openToolbarWithTag(TAG_MARKUP)
            }
            else -> {
                viewerFragment?.openToolbarWithTag(TAG_MARKUP)
                viewerFragment?.openToolbarWithTag(newTag)
            }
        }
    }

    override fun refreshViewer() {
        getCurrentFragment()?.pdfViewCtrl?.setDoc(
            getEditorPresenter().tools.documentHelper.currentDoc()
        )
        getCurrentFragment()?.pdfViewCtrl?.updatePageLayout()
        getCurrentFragment()?.pdfViewCtrl?.requestLayout()
        getCurrentFragment()?.pdfViewCtrl?.requestRendering()
        viewerFragment?.updateToolbarState()
        onViewMode()
    }

    /**
     * The tags must match those given to AnnotationToolbarBuilder and initialToolbarTag("markup").
     */
    companion object {
        private const val FRAGMENT_TAG = "soldebex_viewer_fragment_tag"
        private const val TAG_MARKUP = "markup"
        private const val TAG_ADD_SHAPES = "add_shapes"
        private const val TAG_INSERT = "insert"
    }

}
