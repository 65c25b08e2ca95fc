package unnamed

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BatchBarcodeScannerActivity : ScanBaseActivity() {
    override fun create(savedInstanceState: Bundle?) {
        // The custom configuration has to be read before super.onCreate, so the binders hold their
        // values before any view is inflated or bound.
        val bundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")
        if (bundle != null) {
            // both binders end up sharing the same map
            val values = HashMap<String, Any>()
            ConfigKey.values().filter { bundle.containsKey(it.key) }
                .forEach { key -> values[key.key] = bundle.getSerializable(key.key)!! }
            // Both binders share the one values map, so configBinder also sees the ConfigSetting
            // entries added after this line, and scanConfig sees the ConfigKey ones.
            configBinder.values = values
            ConfigSetting.values().filter { bundle.containsKey(it.key) }
                .forEach { setting -> values[setting.key] = bundle.getSerializable(setting.key)!! }
            scanConfig.values = values
        }
        super.onCreate(savedInstanceState)
        barcodeCameraView = findViewById(R.id.barcodeCameraView)
        batchBarcodeListView = findViewById(R.id.batchBarcodeListView)

        barcodeCameraView.c(cameraUiSettings())

        val finderOverlayView = findViewById<FinderOverlayView>(R.id.finder_overlay)
        bindFinderOverlay(finderOverlayView, batchBarcodeListView.listBinding.batchBarcodeBottomSheet)

        // A zero interval means every detection is reported, with no pause between successful
        // scans.
        barcodeCameraView.setSuccessfulDetectionInterval(0L)
        ConfigKey.values().forEach { key: ConfigKey ->
            configBinder.apply(key, scanOptions(), barcodeCameraView, this)
            val bindings = batchBarcodeListView.listBinding
            val config = configBinder.values
            // Only three keys get an action binding here; the others are handled through
            // configBinder.apply alone.
            when (key.ordinal) {
                0 -> configBinder.bind(key, ConfigKeyActivityAction(this, config, key, 8))
                26 -> configBinder.bind(key, ConfigKeyListAction(config, key, bindings))
                37 -> configBinder.bind(key, ConfigKeyActivityCallback(this, config, key, 6))
            }
        }
        ConfigSetting.values().forEach { setting ->
            val view = barcodeCameraView
            val batchView = batchBarcodeListView
            val bindings = batchView.listBinding
            val key = setting.key
            when (setting.ordinal) {
                0 -> scanConfig.bind(setting, BarcodeFilterButtonBinding(bindings, scanConfig, setting, 0))
                1 -> scanConfig.bind(
                    setting,
                    BarcodeSelectionModeButtonBinding(
                        bindings, scanConfig, setting, 0
                    )
                )
                2 -> scanConfig.bind(setting, BarcodeExportButtonBinding(bindings, scanConfig, setting, 0))
                3 -> {
                    // A stored value that is not an Int throws a ClassCastException here, while
                    // case 5 uses a safe cast and falls back to the theme color.
                    val color = scanConfig.values[key] as Int? ?: run {
                        // The theme attribute is resolved only when no color was passed in, and
                        // the TypedArray is recycled even if the lookup throws.
                        val typedArray = obtainStyledAttributes(intArrayOf(R.attr.details_color_background))
                        val resourceId = try {
                            typedArray.getResourceId(0, 0)
                        } finally {
                            typedArray.recycle()
                        }
                        getColor(resourceId)
                    }
                    batchView.setBottomSheetBackgroundColor(color)
                }
                4 -> {
                    val color = scanConfig.values[key] as Int? ?: run {
                        val typedArray = obtainStyledAttributes(intArrayOf(R.attr.details_color_primary))
                        val resourceId = try {
                            typedArray.getResourceId(0, 0)
                        } finally {
                            typedArray.recycle()
                        }
                        getColor(resourceId)
                    }
                    batchView.setBottomSheetPrimaryColor(color)
                }
                5 -> {
                    val color = scanConfig.values[key] as? Int ?: run {
                        val typedArray = obtainStyledAttributes(intArrayOf(R.attr.details_color_accent))
                        val resourceId = try {
                            typedArray.getResourceId(0, 0)
                        } finally {
                            typedArray.recycle()
                        }
                        getColor(resourceId)
                    }
                    // A disabled state gets the accent color at alpha 100 of 255, about 39%
                    // opacity, so 0xFF2196F3 becomes 0x642196F3; every other state gets the full
                    // color.
                    val colorStateList = ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf()
                        ), intArrayOf(
                            Color.argb(
                                100,
                                Color.red(color),
                                Color.green(color),
                                Color.blue(color)
                            ), color
                        )
                    )
                    bindings.overlayText.setTextColor(colorStateList)
                }
                6 -> scanConfig.bind(setting, BarcodeOverlayTextBinding(scanConfig, setting, batchView, 0))
                7 -> scanConfig.bind(setting, BarcodeTitleBinding(scanConfig, setting, batchView, 0))
                8 -> scanConfig.bind(setting, BarcodeOverlaySubTextBinding(scanConfig, setting, batchView, 0))
                9 -> scanConfig.bind(setting, BottomSheetSublistBinding(view, scanConfig, setting, 1))

            }
        }
        // Highlighting is switched off in the scan options because highlighting is driven by the
        // view model's overlayHighlight delegate.
        scanOptions().highlighted = false
        barcodeCameraView.setBarcodeHighlightedDelegate(getViewModel().overlayHighlight)

        val listView = batchBarcodeListView
        listView.viewModel = getViewModel()
        // The list only follows item updates when the view is attached to a lifecycle owner;
        // otherwise it never collects them.
        listView.findViewTreeLifecycleOwner()?.let {
            listView.viewModel.items.onEach { items ->
                BatchBarcodeUpdater.update(listView, items)
            }.launchIn(it.lifecycleScope)
        }
        getViewModel().dispatchers.events.onEach { event ->
            val rtuResult = if (event is BatchScanResult.BatchBarcodesScanFinished) {
                event.barcodes
            }
            else if (event == BatchScanResult.ScanIdle){
                dismissController.dismiss()
                null
            } else {
                null
            }

            rtuResult?.let { result ->
                val intent = Intent().apply { putExtra("rtuResult", ScanResult(result)) }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }.launchIn(lifecycleScope)

        scanOptions().dispatchers.events.onEach {
            handleEvent(it)
        }.launchIn(lifecycleScope)
        permissionViewModel().dispatchers.events.onEach {
            handleEvent(it)
        }.launchIn(lifecycleScope)
    }
    companion object { const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }

    override fun getLayoutResId(): Int = R.layout.gallero_sdk_activity_batch_barcode_camera

    override fun onSubmit() {
        val viewModel = viewModelLazy.value
        viewModel.onSubmitClicked()
    }
    /**
     * Back first collapses an expanded bottom sheet, and only closes the screen once the sheet is
     * already collapsed.
     */
    override fun onBackPressed() {
        val behavior = batchBarcodeListView.d_4
        if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
           else
       super.onBackPressed()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Scanning resumes after any result for this request code, whether or not the permission
        // was granted.
        if(requestCode == 2726)
            permissionViewModel().resumeScanning()

    }
    val scanConfig = ScanConfig()
    val viewModelLazy = ViewModelLazy(BatchBarcodeViewModel::class, { viewModelStore }, { factory })
    lateinit var batchBarcodeListView: BatchBarcodeListView
    fun handleEvent(event: BatchScanEvent) {
        when(event) {
            is BarcodeListEvent.ListChanged -> Unit
            is BarcodeListEvent.BarcodesSelected -> {
                val selected = event.selectedBarcodes
                val viewModel = getViewModel()
                // Selections are the barcodes already in the list, and preselections are the
                // selected barcodes that are not in it yet.
                val selections = viewModel.items.value.filter { containsBarcode(it, selected) }
                var preselections = selected.filter { !containsBarcode(it, viewModel.items.value) }

                // Manual selections are recorded once in initialState and then removed from the
                // visible items.
                if (selections.isNotEmpty() && !event.automaticSelection) {
                    selections.forEach {
                        if (!containsBarcode(it, viewModel.initialState))
                            viewModel.initialState = viewModel.initialState + it
                    }
                    viewModel.items.value = viewModel.items.value - selections
                }

                if (preselections.isNotEmpty()) {
                    // Automatic preselections skip barcodes already in initialState, so they are
                    // not submitted a second time.
                    preselections = if (event.automaticSelection) {
                        preselections.filter { !containsBarcode(it, viewModel.initialState) }
                    } else {
                        preselections
                    }
                    viewModel.viewModelScope.launch {
                        viewModel.submit(preselections)
                    }
                }
            }
            CloseEvent.Cancel -> {
                setResult(DEFAULT_RESULT)
                finish()
            }
            CloseEvent.Error -> {
                // The error result uses the plain code 501 and carries no intent extras.
                setResult(501)
                finish()
            }
            PermissionEvent.Request -> requestCameraPermission()
            PermissionEvent.Settings -> openAppSettings()
            // An idle timeout still reports a cancelled result, but adds an extra flag so the
            // caller can tell it apart from a user cancel.
            BarcodeListEvent.Idle -> {
                setResult(DEFAULT_RESULT, Intent().apply {
                    putExtra("CANCELLATION_REASON_TIMEOUT", true)
                })
                finish()
            }
            else -> Unit
        }
    }
    fun getViewModel(): BatchBarcodeViewModel {
        val viewModel = viewModelLazy.value
        return viewModel
    }

}
