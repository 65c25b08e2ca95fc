package unnamed

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class ScanBaseActivity : RtuUiActivity() {

    /**
     * Must be assigned before the first view model access, because both lazy delegates read it
     * then.
     */
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Subclasses must assign this before onResume, or the lateinit access throws.
     */
    lateinit var barcodeCameraView: BarcodeCameraView
    val settings: ScannerSettings = ScannerSettings().apply {
        parameters = HashMap()
        soundEnabled = true
    }
    val lifecycleObserver = SoundEffectPlayer(this)
    private val scannerViewModel = viewModels<BarcodeScanningViewModel> { factory }
    private val barcodeViewModel = viewModels<CameraPermissionState> { factory }
    private var permissionJob: Job? = null

    fun getScannerViewModel() = scannerViewModel.value
    fun getBarcodeViewModel() = barcodeViewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutId())
        lifecycle.addObserver(lifecycleObserver)
    }

    final override fun onPause() {
        // Loading is cleared on pause, and after resume it follows the permission state again.
        permissionJob?.cancel()
        permissionJob = null
        getScannerViewModel().isLoading.value = false
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()

        barcodeCameraView.setupCameraViews(getBarcodeViewModel())
        barcodeCameraView.bindViewModel(getScannerViewModel())

        // This only turns sound on. A false setting leaves the observer's sound state as it was.
        if (settings.soundEnabled) {
            lifecycleObserver.setSoundEnabled(true)
        }

        // Loading mirrors camera permission: true while permission is granted, false otherwise.
        permissionJob?.cancel()
        permissionJob = getBarcodeViewModel().permissionState.onEach { hasCameraPermission ->
            getScannerViewModel().isLoading.value = hasCameraPermission
        }.launchIn(this@ScanBaseActivity.lifecycleScope)

        getBarcodeViewModel().checkPermission()
    }

    abstract fun getLayoutId(): Int
}
