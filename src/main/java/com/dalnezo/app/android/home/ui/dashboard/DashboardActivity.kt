package com.dalnezo.app.android.home.ui.dashboard

import android.app.AlertDialog
import android.app.SearchManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ActionMode
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.promotions.Promotion
import com.dalnezo.app.android.document.models.DocumentMetadata
import com.dalnezo.app.android.document.models.nameWithoutExtension
import com.dalnezo.app.android.payment.PaymentPlan
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.tasks.DocumentTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityDashboardBinding
import unnamed.AppUpdateService
import unnamed.AuthArgs
import unnamed.AuthContract
import unnamed.AuthResult
import unnamed.BaseMvpActivity
import unnamed.BlackFridayDialog
import unnamed.ConflictResolution
import unnamed.CyberMondayDialog
import unnamed.DashboardArgs
import unnamed.DashboardPresenter
import unnamed.DashboardView
import unnamed.DocumentScannerArgs
import unnamed.DocumentScannerResult
import unnamed.DocumentType
import unnamed.DrawerToggle
import unnamed.EditorArgs
import unnamed.EditorResult
import unnamed.FileOptionsFragment
import unnamed.FilesFragment
import unnamed.FilesFragmentListener
import unnamed.FragmentListAdapter
import unnamed.ImportFilesArgs
import unnamed.ImportFilesResult
import unnamed.MergeReorderArgs
import unnamed.MergeReorderResult
import unnamed.PaywallArgs
import unnamed.PaywallContract
import unnamed.PaywallTrigger
import unnamed.SaveDocumentArgs
import unnamed.SaveDocumentResult
import unnamed.SyncConflictDialog
import unnamed.SyncConflictOption
import unnamed.TaskAccessResult
import unnamed.ToolConfiguratorArgs
import unnamed.ToolConfiguratorContract
import unnamed.ToolConfiguratorResult
import unnamed.ToolsFragment
import unnamed.animateReveal
import unnamed.bindToActivity
import unnamed.documentEditorIntent
import unnamed.documentScannerIntent
import unnamed.hideY
import unnamed.importFilesIntent
import unnamed.matchesPattern
import unnamed.mergeReorderIntent
import unnamed.readArgs
import unnamed.registerActivityLauncher
import unnamed.registerContractLauncher
import unnamed.requestAppPermissions
import unnamed.revealY
import unnamed.saveDocumentIntent
import unnamed.showKeyboard
import unnamed.startShareChooser

@Keep
class DashboardActivity :
    BaseMvpActivity<ActivityDashboardBinding, DashboardView>(ActivityDashboardBinding::inflate),
    DashboardView,
    FilesFragmentListener,
    ToolsFragment.Listener,
    FileOptionsFragment.Listener {

    companion object {
        private const val ACTION_SCAN =
            "com.dalnezo.app.android.home.ui.dashboard.documents.SCAN"
        private const val ACTION_MIGRATE = "com.dalnezo.app.android.ACTION_MIGRATE"
        private const val ANIMATION_TIME = 200L
    }

    override lateinit var presenter: DashboardPresenter

    lateinit var appUpdateService: AppUpdateService

    lateinit var paymentsRepository: PaymentsRepository

    /**
     * Looks for an instance the fragment manager restored after recreation before creating one, so
     * the pager and this activity talk to the same fragment rather than a detached copy.
     */
    private val filesFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<FilesFragment>().firstOrNull() ?: FilesFragment()
    }
    /**
     * Same lookup as for the files fragment, for the tools page.
     */
    private val toolsFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().firstOrNull() ?: ToolsFragment()
    }

    private val documentEditorLauncher =
        registerActivityLauncher(::documentEditorIntent) { documentEditorResult(it) }
    private val mergeReorderLauncher =
        registerActivityLauncher(::mergeReorderIntent) { mergeReorderResult(it) }
    private val documentScannerLauncher =
        registerActivityLauncher(::documentScannerIntent) { documentScanResult(it) }
    private val importFilesLauncher =
        registerActivityLauncher(::importFilesIntent) { importFilesResult(it) }
    private val saveDocumentLauncher =
        registerActivityLauncher(::saveDocumentIntent) { saveDocumentResult(it) }

    private var argsHandled = false
    private var shouldShowProgress = false
    private var fabAnimationRunning = false
    private val toolConfiguratorLauncher =
        registerContractLauncher(ToolConfiguratorContract(ToolConfiguratorResult::class)) { toolConfiguratorResult(it) }
    private val authLauncher = registerContractLauncher(AuthContract()) { authResult(it) }
    private val paywallLauncher = registerContractLauncher(PaywallContract()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores whether the launch intent was already consumed, so a configuration change does
        // not replay it; defaults to false on a fresh start.
        argsHandled = savedInstanceState?.getBoolean("widgetIntentHandled") ?: false

        setUpToolbar()
        setUpBatchActions()

        binding.viewPager.adapter = DashboardPagerAdapter(this)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == Tabs.FILES.position) {
                    onFilesSelected()
                } else {
                    onToolsSelected()
                }
            }
        })

        binding.filesTab.setOnClickListener { binding.viewPager.currentItem = Tabs.FILES.position }
        binding.toolsTab.setOnClickListener { binding.viewPager.currentItem = Tabs.TOOLS.position }

        handleIntent(intent)
        setUpFABs()

        paymentsRepository.bindToActivity(this)

        requestAppPermissions()

        presenter.launchAppUpdateCheck()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent carries new arguments, so the consumed flag from the previous one must not
        // suppress it.
        argsHandled = false
        handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate, otherwise the intent would be handled again
        // after recreation.
        outState.putBoolean("widgetIntentHandled", argsHandled)
    }

    /**
     * Back closes the drawer first, then switches from Files to Tools, then closes the button
     * menu, and only after that leaves the activity.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawers()
        } else if (binding.viewPager.currentItem == Tabs.FILES.position) {
            binding.viewPager.currentItem = Tabs.TOOLS.position
        } else if (binding.fabMenu.visibility == View.VISIBLE) {
            closeFABMenu()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * While the contextual action mode is active, the bottom bar is swapped for the batch action
     * bar and paging is disabled, so the selection stays on the Files page.
     */
    override fun onActionModeStarted(mode: ActionMode?) {
        binding.fab.hide()
        binding.bottomAppBar.behavior.slideDown(binding.bottomAppBar)
        binding.batchActionsBar.behavior.slideUp(binding.batchActionsBar)
        binding.viewPager.isUserInputEnabled = false
        super.onActionModeStarted(mode)
    }

    /**
     * Reverses everything onActionModeStarted does.
     */
    override fun onActionModeFinished(mode: ActionMode?) {
        binding.fab.show()
        binding.bottomAppBar.behavior.slideUp(binding.bottomAppBar)
        binding.batchActionsBar.behavior.slideDown(binding.batchActionsBar)
        binding.viewPager.isUserInputEnabled = true
        super.onActionModeFinished(mode)
    }

    override fun showHelperMessage(message: String) {
        presenter.showHelperMessage(message)
    }

    // DashboardView implementation

    override fun onItemsRetrieved(documentsCount: Int) {
        // No-op
    }

    override fun onToolStarted() {
        filesFragment.finishActionMode()
    }

    override fun onGenericToolFailure() {
        Toast.makeText(this, R.string.document_tool_error, Toast.LENGTH_SHORT).show()
    }

    override fun onFileNotSupportedByViewer() {
        Toast.makeText(this, R.string.dashboard_text_error_file_not_supported, Toast.LENGTH_SHORT)
            .show()
    }

    fun onAddingExternalDataStarted() {
        showProgress(getString(R.string.dashboard_text_info_external_data_started))
    }

    override fun onAddingExternalDataCompleted() {
        hideProgress()
        showSnackMessage(R.string.dashboard_text_info_external_data_completed)
    }

    override fun onAddingExternalDataFailed() {
        hideProgress()
        showSnackMessage(R.string.dashboard_text_error_external_data)
    }

    override fun onLoadingPicturesToEditor() {
        showProgress(getString(R.string.dashboard_text_info_photos_to_editor_started))
    }

    override fun onLoadingPicturesToEditorFailed() {
        hideProgress()
        showSnackMessage(R.string.dashboard_text_error_photos_to_editor)
    }

    override fun onTaskNotAllowed(task: DocumentTask, result: TaskAccessResult.Denied) {
        hideProgress()
        when (result) {
            is TaskAccessResult.Denied.ProFeature -> {
                showProFeatureSubscribeFlow(task)
            }

            is TaskAccessResult.Denied.NoFreeTasksLeft -> {
                showNoMoreFreeTasksSubscribeFlow(task)
            }
        }
    }

    override fun onSaveStarted() {
        showProgress(getString(R.string.dashboard_text_info_save_started))
    }

    override fun onSaveCompleted() {
        hideProgress()
        showSnackMessage(R.string.dashboard_text_info_save_completed)
    }

    override fun onSaveFailed() {
        hideProgress()
        showSnackMessage(R.string.dashboard_text_error_save)
    }

    override fun onDeleteStarted(multiple: Boolean) {
        val descriptionRes = if (multiple) {
            R.string.dashboard_text_info_delete_started_batch
        } else {
            R.string.dashboard_text_info_delete_started
        }
        filesFragment.finishActionMode()
        showProgress(getString(descriptionRes))
    }

    override fun onDeleteCompleted(multiple: Boolean) {
        val messageRes = if (multiple) {
            R.string.dashboard_text_info_delete_completed_batch
        } else {
            R.string.dashboard_text_info_delete_completed
        }
        hideProgress()
        showSnackMessage(messageRes)
    }

    override fun onDeleteFailed(multiple: Boolean) {
        val messageRes = if (multiple) {
            R.string.dashboard_text_error_delete_batch
        } else {
            R.string.document_delete_generic_error
        }
        hideProgress()
        showSnackMessage(messageRes)
    }

    /**
     * Compress needs at least one PDF in the selection, merge needs at least two documents, and
     * the other actions need at least one.
     */
    override fun onItemSelectionChanged(count: Int) {
        binding.batchActionsNavigation.menu.findItem(R.id.action_compress).isEnabled =
            filesFragment.selectedDocuments().any { it.documentType is DocumentType.Pdf }
        binding.batchActionsNavigation.menu.findItem(R.id.action_merge).isEnabled =
            filesFragment.selectedDocuments().size > 1
        binding.batchActionsNavigation.menu.findItem(R.id.action_convert).isEnabled =
            filesFragment.selectedDocuments().isNotEmpty()
        binding.batchActionsNavigation.menu.findItem(R.id.action_share).isEnabled =
            filesFragment.selectedDocuments().isNotEmpty()
        binding.batchActionsNavigation.menu.findItem(R.id.action_delete).isEnabled =
            filesFragment.selectedDocuments().isNotEmpty()
    }

    override fun onItemClicked(document: DocumentMetadata) {
        presenter.selectTask(DocumentTask.View.Group, document)
    }

    override fun onAddItemsClicked() {
    }

    override fun onItemMenuClicked(document: DocumentMetadata) {
        presenter.showFileOptions(listOf(document), FileOptionsFragment.OptionsType.MAIN)
    }

    override fun onItemSyncClicked(document: DocumentMetadata) {
        val syncDialog = SyncConflictDialog(this)
        syncDialog.listener = { option -> onSyncOptionSelected(document, option) }
        syncDialog.builder.show()
    }

    private fun onSyncOptionSelected(document: DocumentMetadata, option: SyncConflictOption) {
        when (option) {
            SyncConflictOption.KEEP_CLOUD -> presenter.resolveConflict(document, ConflictResolution.KEEP_CLOUD)
            SyncConflictOption.KEEP_LOCAL -> presenter.resolveConflict(document, ConflictResolution.KEEP_LOCAL)
            SyncConflictOption.KEEP_BOTH -> presenter.resolveConflict(document, ConflictResolution.KEEP_BOTH)
            SyncConflictOption.CANCEL -> {
                // No-op
            }
        }
    }

    override fun onHelperMessageShow(message: String) {
        with(binding.helperView) {
            setMessage(message)

            // The view is hidden first so the reveal always starts from a hidden state, even when
            // a message is already on screen.
            visibility = View.GONE

            // The delay is 300 ms with ANIMATION_TIME at 200; on completion the view is brought to
            // the front so it draws above sibling views.
            animateReveal(
                duration = ANIMATION_TIME,
                startDelay = ANIMATION_TIME + 100,
                onCompleteAction = { bringToFront() }
            )
        }
    }

    override fun onPromotionAvailable(promo: Promotion) {
        when (promo.id) {
            "black_friday" -> {
                val blackFridayDialog = BlackFridayDialog().apply {
                    arguments = bundleOf("promotion" to promo)
                    onBuyClicked = {
                        presenter.purchaseSpecialOffer(this@DashboardActivity, promo.paymentPlan, promo.specialOffer)
                    }
                }

                // repeatOnLifecycle reruns this block on every return to STARTED; the tag check
                // stops a second copy of the dialog from being added while one is still in the
                // fragment manager.
                lifecycleScope.launch {
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        if (supportFragmentManager.findFragmentByTag("black_friday") == null) {
                            blackFridayDialog.show(supportFragmentManager, "black_friday")
                        }
                    }
                }
            }

            "cyber_monday" -> {
                val cyberMondayDialog = CyberMondayDialog().apply {
                    arguments = bundleOf("promotion" to promo)
                    onBuyClicked = {
                        presenter.purchaseSpecialOffer(this@DashboardActivity, promo.paymentPlan, promo.specialOffer)
                    }
                }
                // Unlike the black friday case, this runs once and is not tied to the STARTED
                // state.
                lifecycleScope.launch {
                    if (supportFragmentManager.findFragmentByTag("cyber_monday") == null) {
                        // shows the dialog only if it was not shown yet on the current day
                        cyberMondayDialog.showOncePerDay(this@DashboardActivity, supportFragmentManager)
                    }
                }
            }
        }
    }

    override fun onOpenDocument(document: DocumentMetadata) {
        documentEditorLauncher.launch(EditorArgs.OpenDocument(document, DocumentTask.View.Group))
    }

    override fun onOpenEditor(document: DocumentMetadata) {
        documentEditorLauncher.launch(EditorArgs.OpenDocument(document, DocumentTask.Edit.Annotate))
    }

    override fun onOpenOrganizePages(document: DocumentMetadata) {
        documentEditorLauncher.launch(EditorArgs.OpenDocument(document, DocumentTask.Organize.Group))
    }

    override fun onOpenESign(document: DocumentMetadata) {
        documentEditorLauncher.launch(EditorArgs.OpenDocument(document, DocumentTask.Edit.Sign))
    }

    override fun onLaunchMainFileOptionsFlow(documents: List<DocumentMetadata>) {
        showFileOptionsFragment(documents, FileOptionsFragment.OptionsType.MAIN)
    }

    override fun onLaunchEditFileOptionsFlow(documents: List<DocumentMetadata>) {
        showFileOptionsFragment(documents, FileOptionsFragment.OptionsType.EDIT)
    }

    override fun onLaunchConvertFileOptionsFlow(documents: List<DocumentMetadata>) {
        showFileOptionsFragment(documents, FileOptionsFragment.OptionsType.CONVERT)
    }

    override fun onLaunchCompressFileOptionsFlow(documents: List<DocumentMetadata>) {
        showFileOptionsFragment(documents, FileOptionsFragment.OptionsType.COMPRESS)
    }

    /**
     * View, save, and rename act only on the first document; share and delete take the whole list,
     * and other tasks go to the presenter. The file options sheet is dismissed in every case.
     */
    override fun taskSelected(documents: List<DocumentMetadata>, task: DocumentTask) {
        when {
            task is DocumentTask.View -> {
                // documents.first() throws on an empty list, so callers must pass at least one
                // document for these tasks.
                onOpenDocument(documents.first())
            }

            task is DocumentTask.Share -> {
                shareDocuments(documents)
            }

            task is DocumentTask.SaveToDevice -> {
                saveDocumentLauncher.launch(SaveDocumentArgs(documents.first()))
            }

            task is DocumentTask.Rename -> {
                renameDocument(documents.first())
            }

            task is DocumentTask.Delete -> {
                deleteDocuments(documents)
            }

            else -> {
                presenter.executeTask(task, documents)
            }
        }

        dismissFileOptionsFragment()
    }

    override fun onTaskSelected(task: DocumentTask) {
        presenter.selectTask(task)
    }

    override fun onLaunchReorderFlow(task: DocumentTask, documents: List<DocumentMetadata>) {
        // The selection is read from the files fragment, not from the documents parameter.
        mergeReorderLauncher.launch(MergeReorderArgs(filesFragment.selectedDocuments()))
    }

    /**
     * Any result other than Allowed, including running out of free tasks, sends the user to the
     * pro feature paywall and returns false.
     */
    override fun confirmTaskConfiguration(
        documents: List<DocumentMetadata>,
        task: DocumentTask
    ): Boolean = when (presenter.checkTaskAccess(task, documents)) {
        TaskAccessResult.Allowed -> true
        else -> {
            showProFeatureSubscribeFlow(task)
            false
        }
    }

    override fun onLaunchDocumentCreationFlow(task: DocumentTask.Create, numberOfPreprocessedFiles: Int) {
        when (task) {
            is DocumentTask.Create.FromFiles -> {
                importFilesLauncher.launch(ImportFilesArgs(3, null))
            }

            is DocumentTask.Create.FromGallery -> {
                documentScannerLauncher.launch(DocumentScannerArgs.FromGallery(numberOfPreprocessedFiles))
            }

            is DocumentTask.Create.FromScan -> {
                documentScannerLauncher.launch(DocumentScannerArgs.Scan)
            }
        }
    }

    override fun onStartToolFlow(task: DocumentTask) {
        // Merge gets its own confirm and button labels; every other tool uses the finish label for
        // both.
        toolConfiguratorLauncher.launch(if (task is DocumentTask.Organize.Merge) {
            ToolConfiguratorArgs(task, R.string.tools_flow_convert_to_pdf_confirm, R.string.tools_flow_merge_button)
        } else {
            ToolConfiguratorArgs(
                task,
                R.string.doc_preview_button_finish,
                R.string.doc_preview_button_finish
            )
        })
    }

    override fun logInAndUploadDocuments(documents: List<DocumentMetadata>) {
        authLauncher.launch(AuthArgs(3))
    }

    override fun signInAndConsumeSpecialOffer(
        paymentPlan: PaymentPlan,
        specialOffer: PaymentPlan.Offer.Special
    ) {
        authLauncher.launch(AuthArgs(2))
    }

    // AppUpdateHandler implementation
    override fun installUpdate() {
        lifecycleScope.launch {
            appUpdateService.installUpdate(this@DashboardActivity)
        }
    }

    // Document Editor Launcher
    private fun documentEditorResult(result: EditorResult?) {
        if (result != null) {
            presenter.selectTask(result.task, result.document)
        }
    }

    /* Save Document Launcher */
    private fun saveDocumentResult(result: SaveDocumentResult?) {
        if (result != null) {
            presenter.saveDocument(result.document, result.uri)
        }
    }

    // Import Launcher
    private fun importFilesResult(result: ImportFilesResult?) {
        if (result != null) {
            binding.viewPager.currentItem = Tabs.FILES.position
            presenter.importUris(result.uris)
        }
    }

    /*  Document Scan Launcher */
    private fun documentScanResult(result: DocumentScannerResult?) {
        // Any non-null result, including a cancelled scan, switches to the Files page.
        if (result != null) {
            when (result) {
                is DocumentScannerResult.Failure -> {
                    showSnackMessage(R.string.dashboard_text_error_photos_to_editor)
                }

                is DocumentScannerResult.Success -> {
                    // A successful scan passes no documents; the task in the result carries what
                    // the presenter needs.
                    presenter.executeTask(result.task, emptyList())
                }

                is DocumentScannerResult.Cancelled -> {
                    // no-op
                }
            }
            binding.viewPager.currentItem = Tabs.FILES.position
        }
    }

    /* Merge Reorder Launcher */
    private fun mergeReorderResult(result: MergeReorderResult?) {
        if (result != null) {
            presenter.executeTask(DocumentTask.Organize.Merge, result.documents)
        }
    }

    private fun renameDocument(document: DocumentMetadata) {
        val view = layoutInflater.inflate(R.layout.alert_dialog_input, null)
        val editText = view.findViewById<EditText>(R.id.editText)
        editText.setText(document.nameWithoutExtension)
        AlertDialog.Builder(this, R.style.ThemeOverlay_AlertDialog)
            .setTitle(R.string.rename_text_main_toolbar)
            .setMessage(document.name)
            .setView(view)
            .setPositiveButton(R.string.rename_button_dialog_positive) { _, _ ->
                presenter.renameDocument(document, editText.text.toString())
            }
            .setNegativeButton(R.string.rename_button_dialog_negative, null)
            .setCancelable(true)
            .show()
        // The 300 ms delay gives the dialog time to show before the keyboard is requested; the
        // cursor is then placed at the end of the prefilled name.
        lifecycleScope.launchWhenStarted {
            delay(300)
            showKeyboard(this@DashboardActivity, editText)
            editText.setSelection(editText.text.length)
        }
        dismissFileOptionsFragment()
    }

    private fun deleteDocuments(documents: List<DocumentMetadata>) {
        // An empty selection shows no confirmation dialog.
        if (documents.isEmpty()) return

        AlertDialog.Builder(this, R.style.ThemeOverlay_AlertDialog)
            .setTitle(getString(R.string.dashboard_text_title_alert_dialog_delete_multiple))
            .setMessage(getString(R.string.dashboard_text_info_alert_dialog_delete_multiple))
            .setPositiveButton(getString(R.string.dashboard_button_label_alert_dialog_delete_multiple_yes)) { _, _ ->
                presenter.executeTask(DocumentTask.Delete, documents)
            }
            .setNegativeButton(getString(R.string.dashboard_button_label_alert_dialog_delete_multiple_no), null)
            .show()
    }

    private fun shareDocuments(documents: List<DocumentMetadata>) {
        filesFragment.finishActionMode()
        // Any failure while opening the share chooser is swallowed, so the user sees nothing.
        try {
            startShareChooser(
                this,
                documents,
                R.string.dashboard_text_title_share,
                arrayOf(ComponentName.createRelative(
                    this,
                    "com.dalnezo.app.android.home.ui.dashboard.DashboardActivity"
                )),
            ) { _: String -> presenter.executeTask(DocumentTask.Share, documents) }
        } catch (e: Exception) {
            // No-op
        }
    }

    private fun setUpFABs() {
        binding.fab.setOnClickListener { fabMainClicked() }
        binding.fabMenu.setOnClickListener { closeFABMenu() }
        binding.fabFiles.setOnClickListener { fabFromFilesClicked() }
        binding.fabGallery.setOnClickListener { fabFromPhotosClicked() }
        binding.fabScan.setOnClickListener { fabFromScannerClicked() }
    }

    private fun fabMainClicked() {
        if (binding.fabMenu.visibility == View.VISIBLE) {
            closeFABMenu()
        } else {
            openFABMenu()
        }
    }

    private fun closeFABMenu() {
        // While the item animations run, opening and closing are ignored so the menu state and the
        // animations cannot get out of step.
        if (fabAnimationRunning) return
        binding.fabMenu.visibility = View.INVISIBLE
        binding.fab
            .animate()
            .setDuration(ANIMATION_TIME)
            .rotation(0f)
            .start()
    }

    private fun openFABMenu() {
        // Same guard as closeFABMenu: a second tap during the opening animation does nothing.
        if (fabAnimationRunning) return
        presenter.fabCreateNewClicked()
        binding.fabMenu.revealY()

        // Each item starts at the main button, shrunk to 0.1 scale, and moves back to its laid-out
        // position; the start delay staggers them by 100 ms, so with three items the last starts
        // 200 ms after the first.
        listOf(binding.filesMenuItem, binding.galleryMenuItem, binding.scanMenuItem).forEachIndexed { index, view ->
            val viewX = view.x
            val viewY = view.y

            view.x = binding.fab.x - view.paddingBottom
            view.y = binding.fab.y - view.paddingBottom

            view.scaleX = 0.1f
            view.scaleY = 0.1f

            view
                .animate()
                .setStartDelay(index * 100L)
                .setDuration(ANIMATION_TIME)
                .setInterpolator(OvershootInterpolator())
                .x(viewX)
                .scaleX(1f)
                .y(viewY)
                .scaleY(1f)
                .withEndAction { fabAnimationRunning = false }
                .withStartAction { fabAnimationRunning = true }
                .start()
        }

        // Rotating by 135 degrees turns the plus icon into a cross; closeFABMenu rotates it back
        // to 0.
        binding.fab
            .animate()
            .setDuration(ANIMATION_TIME)
            .rotation(135f)
            .start()
    }

    private fun fabFromFilesClicked() {
        presenter.selectTask(DocumentTask.Create.FromFiles)
        closeFABMenu()
    }

    private fun fabFromPhotosClicked() {
        presenter.selectTask(DocumentTask.Create.FromGallery)
        closeFABMenu()
    }

    private fun fabFromScannerClicked() {
        presenter.selectTask(DocumentTask.Create.FromScan)
        closeFABMenu()
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar)

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The content slides sideways as the drawer opens; for example, a 300 px drawer at
                // offset 0.5 moves it 150 px.
                binding.contentContainer.translationX = drawerView.width * slideOffset
            }
        })
        val toggle = DrawerToggle(this, binding.drawerLayout, binding.toolbar)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    private fun setUpBatchActions() {
        // The batch bar starts hidden and slides up only when an action mode begins.
        binding.batchActionsBar.behavior.slideDown(binding.batchActionsBar)

        binding.batchActionsNavigation.itemIconTintList = null
        binding.batchActionsNavigation.setOnNavigationItemSelectedListener { batchActionSelected(it) }
    }

    private fun batchActionSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_compress -> {
                presenter.showFileOptions(filesFragment.selectedDocuments(), FileOptionsFragment.OptionsType.COMPRESS)
            }

            R.id.action_convert -> {
                presenter.showFileOptions(filesFragment.selectedDocuments(), FileOptionsFragment.OptionsType.CONVERT)
            }

            R.id.action_merge -> {
                presenter.requestTask(DocumentTask.Organize.Merge, filesFragment.selectedDocuments())
            }

            R.id.action_share -> {
                shareDocuments(filesFragment.selectedDocuments())
            }

            R.id.action_delete -> {
                deleteDocuments(filesFragment.selectedDocuments())
            }
        }
        // Returning false leaves none of the batch actions marked as selected.
        return false
    }

    private fun onToolsSelected() {
        supportActionBar?.title = getString(R.string.dashboard_toolbar_main_title_tools)
        binding.toolsTab.isSelected = true
        binding.filesTab.isSelected = false
    }

    private fun onFilesSelected() {
        supportActionBar?.title = getString(R.string.dashboard_toolbar_main_title_files)
        binding.toolsTab.isSelected = false
        binding.filesTab.isSelected = true
    }

    private fun dismissFileOptionsFragment() {
        (supportFragmentManager.findFragmentByTag("fileMenu") as? FileOptionsFragment)?.dismissAllowingStateLoss()
    }

    private fun showFileOptionsFragment(
        documents: List<DocumentMetadata>,
        type: FileOptionsFragment.OptionsType
    ) {
        FileOptionsFragment.newInstance(documents, type).show(supportFragmentManager, "fileMenu")
    }

    private fun showNoMoreFreeTasksSubscribeFlow(task: DocumentTask) {
        paywallLauncher.launch(PaywallArgs(PaywallTrigger.NoFreeTasksLeft(task)))
    }

    private fun showProFeatureSubscribeFlow(task: DocumentTask) {
        paywallLauncher.launch(PaywallArgs(PaywallTrigger.ProFeature(task)))
    }

    private fun showSnackMessage(@StringRes messageRes: Int) {
        showSnackMessage(getString(messageRes))
    }

    private fun showSnackMessage(message: String) {
        // Snackbar accepts a custom duration in milliseconds; here it is 3000.
        Snackbar.make(binding.snackbarContainer, message, TimeUnit.SECONDS.toMillis(3).toInt())
            .show()
    }

    /**
     * The progress bar appears only if the operation is still running after 1000 ms, so short
     * operations never flash it; hideProgress clears the flag and stops a pending reveal.
     */
    private fun showProgress(message: String) {
        shouldShowProgress = true
        // This delay sits in lifecycleScope, so it is cancelled with the activity and cannot touch
        // the binding after destruction.
        lifecycleScope.launch {
            // wait for 1000 ms and then show the progress, if the flag is still true
            delay(1000)
            if (shouldShowProgress) {
                binding.progressText.text = message
                binding.progressBar.revealY()
            }
        }
    }

    /**
     * Clearing the flag here also cancels a reveal whose 1000 ms delay has not yet passed.
     */
    private fun hideProgress() {
        shouldShowProgress = false
        binding.progressBar.hideY()
    }

    private fun handleIntent(intent: Intent?) {
        // The cast fails if readArgs returns something other than DashboardArgs.
        var intentArgs = if (intent != null) readArgs(intent) as DashboardArgs? else null

        // A non-null argument is dropped once it has been handled, so a recreated activity does
        // not rerun a task or re-import shared files; the flag survives recreation through the
        // saved state and is cleared again by onNewIntent.
        if (argsHandled) {
            intentArgs = null
        }

        when (intentArgs) {
            is DashboardArgs.RunTask -> {
                val document = intentArgs.document
                if (document != null) {
                    presenter.selectTask(intentArgs.task, document)
                } else {
                    presenter.selectTask(intentArgs.task)
                }
            }

            is DashboardArgs.None, null -> {
                if (intent != null) {
                    when (intent.action) {
                        Intent.ACTION_SEND -> {
                            intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.apply {
                                val type = intent.type
                                // The type and the pattern are split on "/" so type and subtype
                                // are matched part by part, for example "image/png" against
                                // "image" and "*".
                                if (type != null && matchesPattern(
                                        type.split("/").toTypedArray(),
                                        "image/*".split("/").toTypedArray()
                                    )
                                ) {
                                    presenter.loadPicturesToEditor(listOf(this))
                                } else {
                                    presenter.importUris(arrayListOf(this))
                                }
                            }
                        }

                        Intent.ACTION_SEND_MULTIPLE -> {
                            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.apply {
                                val type = intent.type
                                if (type != null && matchesPattern(
                                        type.split("/").toTypedArray(),
                                        "image/*".split("/").toTypedArray()
                                    )
                                ) {
                                    presenter.loadPicturesToEditor(this)
                                } else {
                                    presenter.importUris(this)
                                }
                            }
                        }

                        // Handles both the platform search action and the search action from
                        // Google Play services; the query is put into the files fragment's search
                        // view without submitting it.
                        Intent.ACTION_SEARCH, "com.google.android.gms.actions.SEARCH_ACTION" -> {
                            if (intent.hasExtra(SearchManager.QUERY)) {
                                val searchQuery = intent.getStringExtra(SearchManager.QUERY)
                                if (searchQuery != null) {
                                    filesFragment.apply {
                                        searchActionItem?.expandActionView()
                                        (searchActionItem?.actionView as SearchView).setQuery(
                                            searchQuery,
                                            false
                                        )
                                    }
                                }
                            }
                        }

                        ACTION_SCAN -> presenter.selectTask(DocumentTask.Create.FromScan)

                        ACTION_MIGRATE -> {
                            // The extra key is the action name followed by ".data".
                            intent.getParcelableArrayListExtra<DocumentMetadata>("${ACTION_MIGRATE}.data")
                                ?.apply {
                                    presenter.executeTask(DocumentTask.SaveToCloud, this)
                                }
                        }

                        "com.dalnezo.app.android.core.domain.local_notifications.NOTIFICATION_ACTION" -> {
                            // No-Op
                        }
                    }
                }
            }

            is DashboardArgs.OpenFiles -> binding.viewPager.currentItem = Tabs.FILES.position
        }

        // This is set even when nothing matched, so every intent is processed at most once per
        // delivery; a later onNewIntent resets it before calling here.
        argsHandled = true
    }

    private fun toolConfiguratorResult(result: ToolConfiguratorResult?) {
        if (result != null) {
            // Switches to Files before running the task, so its result appears in the list.
            binding.viewPager.currentItem = Tabs.FILES.position
            val task = result.task
            val documents = result.documents
            // Sharing runs here in the activity because it opens the system share chooser rather
            // than going through the presenter.
            if (task == DocumentTask.Share) {
                shareDocuments(documents)
            } else {
                presenter.executeTask(task, documents)
            }
        }
    }

    /**
     * The presenter is asked to resume the pending special offer purchase whatever the auth result
     * is, including null.
     */
    private fun authResult(result: AuthResult?) {
        presenter.resumeSpecialOfferPurchase(this)
    }

    /**
     * Pager positions used throughout; they must agree with DashboardPagerAdapter.createFragment.
     */
    private enum class Tabs(val position: Int) {
        TOOLS(0),
        FILES(1)
    }

    inner class DashboardPagerAdapter(fa: DashboardActivity) : FragmentListAdapter(fa) {

        override fun getItemCount(): Int = 2

        /**
         * Positions must match Tabs: 0 is tools and 1 is files; any other position has no page and
         * throws.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> toolsFragment
            1 -> filesFragment
            else -> throw IllegalStateException("Position $position does not exist")
        }
    }
}
