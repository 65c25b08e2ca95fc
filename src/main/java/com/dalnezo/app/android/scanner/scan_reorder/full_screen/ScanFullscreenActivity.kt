package com.dalnezo.app.android.scanner.scan_reorder.full_screen

import android.os.Bundle
import android.widget.Toast
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.EditorPage
import unnamed.ActivityScanFullscreenBinding
import unnamed.PreviewCacheStrategy
import unnamed.ViewBindingActivity
import unnamed.ImageLoader
import unnamed.ScanFullscreenLoadError
import unnamed.ScanFullscreenLoader
import unnamed.ScanFullscreenPresenter
import unnamed.ScanFullscreenPresenterImpl
import unnamed.ScanFullscreenView
import unnamed.observeLoad

class ScanFullscreenActivity : ViewBindingActivity<ActivityScanFullscreenBinding>(ActivityScanFullscreenBinding::inflate), ScanFullscreenView {
    override lateinit var presenter: ScanFullscreenPresenter

    override fun showPage(editorPage: EditorPage) {
        ImageLoader
            .with(this)
            .load(editorPage.previewUri)
            .apply(PreviewCacheStrategy.PREVIEW)
            .skipMemoryCache(true)
            .into(binding.photoView)
    }

    override fun showLoadError() {
        Toast.makeText(this, R.string.scan_fullscreen_text_error_page_load, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page token is required; without the "extra_token" extra the activity fails at once
        // instead of showing an empty view.
        val token: String = intent?.getStringExtra("extra_token") ?: throw IllegalArgumentException("Token not passed")
        val presenterImpl = presenter as ScanFullscreenPresenterImpl
        // Either callback reaches the view: success calls showPage, failure calls showLoadError
        // with a short toast.
        presenterImpl.pageUseCase.observeLoad(token, onError = ScanFullscreenLoadError(presenterImpl), onSuccess = ScanFullscreenLoader(presenterImpl))
        binding.btnClose.setOnClickListener { onBackPressed() }
    }
}
