package com.dalnezo.app.android.scanner.scan_reorder

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dalnezo.app.android.core.domain.models.EditorPage
import com.dalnezo.app.android.scanner.scan_reorder.full_screen.ScanFullscreenActivity
import unnamed.ActivityScanReorderBinding
import unnamed.ActivityUtils
import unnamed.AppDispatchers
import unnamed.PreviewsAdapter
import unnamed.ViewBindingActivity
import unnamed.ScanReorderPresenter
import unnamed.ScanReorderPresenterImpl
import unnamed.ScanReorderView
import unnamed.ScanReorderSaveCallback
import unnamed.ScanReorderStateCollector
import unnamed.SaveRequest
import unnamed.launchSave
import unnamed.observe

class ScanReorderActivity : ViewBindingActivity<ActivityScanReorderBinding>(ActivityScanReorderBinding::inflate), ScanReorderView {
    override lateinit var presenter: ScanReorderPresenter
    lateinit var previewsAdapter: PreviewsAdapter

    override fun onSaveComplete() {
        setResult(RESULT_OK)
        finish()
    }

    override fun showPages(pages: List<EditorPage>) {
        // The copy means the adapter gets its own list, so its diffing never sees later changes to
        // the caller's list.
        previewsAdapter.submitList(pages.toList())
        // The click handler is reassigned on every update; each tap opens the full-screen view for
        // the tapped page's token.
        previewsAdapter.onItemClick = {
            val intent = Intent(this@ScanReorderActivity, ScanFullscreenActivity::class.java)
            intent.putExtra("extra_token", it.token)
            ActivityUtils.startActivity(this@ScanReorderActivity, intent, -1, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the adapter is attached, so the grid shows with this setting from the start.
        previewsAdapter.config.isEnabled = true
        binding.items.layoutManager = GridLayoutManager(this, 3)
        binding.items.adapter = previewsAdapter
        // Assumes the injected presenter is the concrete implementation; any other type throws
        // ClassCastException here.
        val presenterImpl = presenter as ScanReorderPresenterImpl
        presenterImpl.pagesUseCase.observe(AppDispatchers.Main, ScanReorderStateCollector(presenterImpl))
        binding.btnSave.setOnClickListener {
            val savePresenter = presenter as ScanReorderPresenterImpl
            // Saves the adapter's current list, so the pages are saved in the order now shown.
            savePresenter.savePagesUseCase.launchSave(SaveRequest(previewsAdapter.currentList), onSuccess = ScanReorderSaveCallback(savePresenter))
        }
        // Discard closes without setting a result, so the caller gets the default canceled result.
        binding.tvDiscard.setOnClickListener { finish() }
    }
}
