package com.dalnezo.app.android.scanner.scan_preview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.EditorPage
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract
import com.dalnezo.app.android.scanner.scan.ScanActivity
import com.dalnezo.app.android.scanner.scan_crop.ScanCropActivity
import com.dalnezo.app.android.scanner.scan_filter.ScanFilterActivity
import com.dalnezo.app.android.scanner.scan_reorder.ScanReorderActivity

import unnamed.ActivityScanPreviewBinding
import unnamed.ActivityUtils
import unnamed.AddImagesUseCase
import unnamed.BaseBindingActivity
import unnamed.DeletePageUseCase
import unnamed.FileNameUtils
import unnamed.ImageLoader
import unnamed.ImagesAddedCallback
import unnamed.Limitation
import unnamed.PageDeletedCallback
import unnamed.PageRotatedCallback
import unnamed.PagesLoadedCallback
import unnamed.RotatePageUseCase
import unnamed.SaveScanUseCase
import unnamed.ScanActionEvent
import unnamed.ScanContextExtras
import unnamed.ScanDiscardedCallback
import unnamed.ScanPreviewOpenedEvent
import unnamed.ScanPreviewPageAdapter
import unnamed.ScanPreviewPresenter
import unnamed.ScanPreviewPresenterImpl
import unnamed.ScanPreviewView
import unnamed.ToolCatalog
import unnamed.ScanSaveErrorCallback
import unnamed.ScanSavedCallback
import unnamed.UseCaseParams

class ScanPreviewActivity :
    BaseBindingActivity<ActivityScanPreviewBinding>(ActivityScanPreviewBinding::inflate),
    ScanPreviewView {

    lateinit var pageAdapter: ScanPreviewPageAdapter
    var source: String = "scan"
    override lateinit var presenter: ScanPreviewPresenter

    private val binding: ActivityScanPreviewBinding
        get() = requireBinding()

    private fun getCurrentPage(): EditorPage {
        return pageAdapter.getPage(binding.viewPager.currentItem)
    }

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The source decides how "add" gets more pages: "scan" goes back to the camera screen, any
        // other value opens the document picker. If the extra is missing, it falls back to "scan".
        source = intent.getStringExtra("source") ?: "scan"
        val presenterImpl = presenter as ScanPreviewPresenterImpl
        // The preview-opened event is tracked only when the screen comes from a scan.
        if (source == "scan") {
            presenterImpl.analytics.track(ScanPreviewOpenedEvent())
        }

        binding.viewPager.apply {
            // Turning off clipping lets neighbouring pages show in the padding area. Keeping three
            // pages offscreen means their previews stay loaded while paging.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            adapter = pageAdapter
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The position is zero-based and the indicator is one-based. Selecting
                        // position 0 of four pages shows "1/4".
                        binding.indicator.text = "${position + 1}/${pageAdapter.itemCount}"
                    }
                }
            )
        }
        // The default name is fixed text plus a generated suffix. The user can edit it before
        // saving, and the save step reads whatever text is in the field at that moment.
        binding.etFileName.setText("Paperbox_${FileNameUtils.createSuffix()}")

        binding.actionAdd.setOnClickListener(ActionClickListener(0, this))
        binding.tvDiscard.setOnClickListener(ActionClickListener(1, this))
        binding.actionRotate.setOnClickListener(ActionClickListener(2, this))
        binding.actionCrop.setOnClickListener(ActionClickListener(3, this))
        binding.actionDelete.setOnClickListener(ActionClickListener(4, this))
        binding.actionReorder.setOnClickListener(ActionClickListener(5, this))
        binding.actionFilter.setOnClickListener(ActionClickListener(6, this))
        binding.btnSave.setOnClickListener(ActionClickListener(7, this))

        presenterImpl.getPagesUseCase.execute(UseCaseParams.None, PagesLoadedCallback(presenterImpl))
        // A scan from the gallery starts by picking its pictures.
        if (source != "scan" && savedInstanceState == null) binding.actionAdd.performClick()
    }

    /**
     * Returning to this screen with a new intent reloads the page list, so pages added through the
     * scan screen appear here.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val presenterImpl = presenter as ScanPreviewPresenterImpl
        presenterImpl.getPagesUseCase.execute(UseCaseParams.None, PagesLoadedCallback(presenterImpl))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        returnIntent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, returnIntent)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Crop (101), filter (102) and reorder (103) edit pages behind this screen, so each only
        // reloads the pages on return. Any result other than RESULT_OK has already returned above,
        // so a cancelled editor leaves the list as it was.
        when (requestCode) {
            101 -> {
                (presenter as ScanPreviewPresenterImpl).refreshEditorPages()
            }
            102 -> {
                (presenter as ScanPreviewPresenterImpl).refreshEditorPages()
            }
            103 -> {
                (presenter as ScanPreviewPresenterImpl).refreshEditorPages()
            }
            // Images picked through the document picker
            104 -> {
                // A multi-select pick returns its URIs in clipData, while a single pick may return
                // only data. So clipData is checked first, and a result with neither loads an
                // empty list.
                val mClipData = returnIntent?.clipData
                val mIntentData = returnIntent?.data

                val imageUriList: List<Uri> = when {
                    mClipData != null -> {
                        val fileList = arrayListOf<Uri>()
                        for (i in 0 until (mClipData.itemCount)) {
                            val item = mClipData.getItemAt(i)
                            val paths = item.uri
                            fileList.add(paths)
                        }
                        fileList
                    }
                    mIntentData != null -> {
                        listOf(mIntentData)
                    }
                    else -> {
                        emptyList()
                    }
                }

                ImageLoader.loadBitmaps(this, imageUriList) { bitmaps ->
                    val presenterImpl = presenter as ScanPreviewPresenterImpl
                    presenterImpl.addImagesUseCase.execute(
                        AddImagesUseCase.Params(bitmaps),
                        ImagesAddedCallback(presenterImpl)
                    )
                }
            }
        }
    }

    /**
     * Back never leaves the screen directly. It asks for confirmation first. Only the positive
     * button discards the scan, and the negative button just closes the dialog.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialog)
        builder.setTitle(getString(R.string.scan_preview_text_title_alert_discard))
        builder.setMessage(getString(R.string.scan_preview_text_message_alert_discard))
        builder.setPositiveButton(
            getString(R.string.scan_preview_button_label_alert_discard_yes)
        ) { dialog, _ ->
            val presenterImpl = presenter as ScanPreviewPresenterImpl
            presenterImpl.discardScanUseCase.execute(
                UseCaseParams.None,
                onComplete = ScanDiscardedCallback(presenterImpl)
            )
            dialog.dismiss()
        }
        builder.setNegativeButton(getString(R.string.scan_preview_button_label_alert_discard_no), null)
        builder.show()
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun showEditorPages(editorPages: List<EditorPage>) {
        pageAdapter.submitList(editorPages.toMutableList())
        // Delete and reorder need at least two pages, which keeps a scan from being left with no
        // pages. With a single page both stay disabled.
        binding.actionDelete.isEnabled = editorPages.size > 1
        binding.actionReorder.isEnabled = editorPages.size > 1
    }

    @SuppressLint("SetTextI18n")
    override fun updatePages(editorPages: List<EditorPage>) {
        // The indicator, buttons and page jump run in the commit callback. By then the adapter
        // holds the new list, so setting currentItem to size - 1 points at a page that exists. For
        // three pages the indicator reads "3/3" and the pager moves to index 2.
        pageAdapter.submitList(editorPages.toMutableList()) {
            binding.indicator.text = "1/${editorPages.size}"
            binding.actionDelete.isEnabled = editorPages.size > 1
            binding.actionReorder.isEnabled = editorPages.size > 1

            // Outside multi-page mode, jump to the last page
            if (!intent.getBooleanExtra("multi_page_mode", true)) {
                binding.indicator.text = "${editorPages.size}/${editorPages.size}"
                binding.viewPager.currentItem = editorPages.size - 1
            }
        }
    }

    override fun showLimitation(
        isProFeature: Boolean,
        action: String
    ) {
        // The progress indicator is hidden before leaving, so it is not left showing when the user
        // returns from the limitation screen.
        hideProgress()
        val intent = ActivityUtils
            .createIntent(this, "com.dalnezo.app.android.ui.limitation.LimitationActivity")
        intent.putExtra("extra_limitation_action", action)
        val trigger = if (isProFeature) {
            Limitation.Trigger.PRO_FEATURE
        } else {
            Limitation.Trigger.LIMIT
        }
        intent.putExtra("extra_limitation_trigger", trigger)

        ActivityUtils.launch(this, intent, -1, null)
    }

    override fun close() {
        // The saved scan goes back to the tool flow, which imports it as a new document.
        (presenter as ScanPreviewPresenterImpl).savedFile?.let { file ->
            val next = ToolFlowInput.ForUris(listOf(Uri.fromFile(file)), ToolCatalog.Create.FromFiles)
            setResult(Activity.RESULT_OK, ToolFlowContract.ToolFlowOutput.ContinueWith(next).getIntent())
        }
        finish()
    }

    override fun exit() {
        finish()
    }

    private class ActionClickListener(
        private val index: Int,
        private val host: ScanPreviewActivity
    ) : View.OnClickListener {
        /**
         * The index is fixed by the order the listeners are attached in onCreate: 0 add, 1
         * discard, 2 rotate, 3 crop, 4 delete, 5 reorder, 6 filter, 7 save. Changing a number
         * there without changing it here routes the click to the wrong action.
         */
        override fun onClick(v: View) {
            when (index) {
                0 -> {
                    (host.presenter as ScanPreviewPresenterImpl).analytics.track(ScanActionEvent("add"))
                    if (host.source == "scan") {
                        val intent = Intent(host, ScanActivity::class.java)
                        // The scan context read from this screen's intent is copied to the scan
                        // screen, so pages taken there belong to the same scan.
                        ScanContextExtras.write(intent, ScanContextExtras.read(host.intent))

                        ActivityUtils.launch(host, intent, -1, null)
                    } else {
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                            .setType("image/*")
                            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                        // Picker results come back under request code 104, which onActivityResult
                        // turns into bitmaps and adds as pages.
                        ActivityUtils.launch(
                            host,
                            intent,
                            104
                        )
                    }
                }
                1 -> {
                    host.onBackPressed()
                }
                2 -> {
                    val presenterImpl = host.presenter as ScanPreviewPresenterImpl
                    // The page acted on is the one at the pager's current item, so rotate, delete,
                    // crop and filter all apply to the page that is visible.
                    val page = host.getCurrentPage()
                    presenterImpl.analytics.track(ScanActionEvent("rotate"))
                    presenterImpl.rotatePageUseCase.execute(
                        RotatePageUseCase.Params(page.token),
                        PageRotatedCallback(presenterImpl)
                    )
                }
                3 -> {
                    (host.presenter as ScanPreviewPresenterImpl).analytics.track(ScanActionEvent("crop"))

                    val pageToken = host.getCurrentPage().token

                    val intent = Intent(host, ScanCropActivity::class.java)
                        .apply {
                            putExtra("page_token_extra", pageToken)
                        }

                    ActivityUtils.launch(
                        host,
                        intent,
                        101
                    )
                }
                4 -> {
                    val presenterImpl = host.presenter as ScanPreviewPresenterImpl
                    val page = host.getCurrentPage()
                    presenterImpl.analytics.track(ScanActionEvent("delete"))
                    presenterImpl.deletePageUseCase.execute(
                        DeletePageUseCase.Params(page.token),
                        PageDeletedCallback(presenterImpl)
                    )
                }
                5 -> {
                    (host.presenter as ScanPreviewPresenterImpl).analytics.track(ScanActionEvent("reorder"))

                    val intent = Intent(host, ScanReorderActivity::class.java)
                    ActivityUtils.launch(host, intent, 103, null)
                }
                6 -> {
                    (host.presenter as ScanPreviewPresenterImpl).analytics.track(ScanActionEvent("filter"))

                    val pageToken = host.getCurrentPage().token

                    val intent = Intent(host, ScanFilterActivity::class.java)
                        .apply {
                            putExtra("page_token_extra", pageToken)
                        }

                    ActivityUtils.launch(
                        host,
                        intent,
                        102
                    )
                }
                7 -> {
                    val presenterImpl = host.presenter as ScanPreviewPresenterImpl
                    // The pages are saved in the adapter's current order, which is the order the
                    // user sees after any reorder.
                    val currentList = host.pageAdapter.currentList
                    val name = host.binding.etFileName.text.toString()
                    val action = host.source
                    // The scan context is nullable here, so a save can go ahead without one.
                    val scanContext = host.intent?.let { ScanContextExtras.read(it) }

                    // The progress indicator is shown before the save starts, and completion or
                    // error is handled by the callbacks.
                    presenterImpl.attachedView()?.showProgress()
                    presenterImpl.saveScanUseCase.execute(
                        SaveScanUseCase.Params(
                            currentList.map { it.previewUri },
                            name,
                            action,
                            scanContext
                        ),
                        onComplete = ScanSavedCallback(presenterImpl),
                        onError = ScanSaveErrorCallback(presenterImpl)
                    )
                }
            }
        }
    }
}
