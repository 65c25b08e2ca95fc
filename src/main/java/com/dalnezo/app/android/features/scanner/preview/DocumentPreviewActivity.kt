package com.dalnezo.app.android.features.scanner.preview

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import unnamed.BarcodeImageGenerationType
import unnamed.BaseActivity
import unnamed.CameraPreviewMode
import unnamed.ColorConverter
import unnamed.DocumentPreviewViewModel
import unnamed.DocumentScannerConfiguration
import unnamed.ScannerColors
import unnamed.SplashScreenCompat
import unnamed.SplashScreenCompatApi31

class DocumentPreviewActivity : BaseActivity() {

    private val viewModel: DocumentPreviewViewModel by viewModels<DocumentPreviewViewModelImp>()

    private val previewDelay = 1_200.milliseconds

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = if (Build.VERSION.SDK_INT >= 31) {
            SplashScreenCompatApi31(this)
        } else {
            SplashScreenCompat(this)
        }

        // The splash screen must be installed before super.onCreate.
        splashScreen.install()

        // Holds the splash until the first index arrives and the preview delay passes.
        var keepOnScreenCondition = true

        splashScreen.setKeepOnScreenCondition { keepOnScreenCondition }

        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collects only while STARTED; on each new index the splash is released and the
            // content is set again.
            viewModel.initialDocumentIndex.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { index ->
                delay(previewDelay)

                if (keepOnScreenCondition) {
                    keepOnScreenCondition = false
                }

                setContent {
                    DocumentPreviewContent(viewModel = viewModel, configuration = previewConfig)
                }
            }
        }
    }

    /**
     * Built on first use and reused for every later setContent.
     */
    private val previewConfig by lazy {
        DocumentScannerConfiguration().apply {
            setCameraPreviewMode(CameraPreviewMode.FILL_IN)
            setUseButtonsAllCaps(false)

            setBarcodeImageGenerationType(BarcodeImageGenerationType.NONE)

            setTopBarButtonsInactiveColor(ColorConverter.toArgb(ScannerColors.inactiveButton))

            setSuccessBeepEnabled(false)
        }
    }
}
