package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import io.gallero.sdk.ui.camera.GalleroCameraContainerView

import java.io.Serializable
import java.util.HashMap

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hosts the health insurance card camera and reports the scan back to the caller through setResult
 * before finishing.
 */
abstract class BaseHealthInsuranceCardScannerActivity : RtuUiActivity() {
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel by viewModels<HealthInsuranceCardViewModel> { factory }
    private val cameraViewModel by viewModels<CameraPermissionState> { factory }

    lateinit var fragmentBinding: HicCameraActivityBinding

    internal val customConfiguration = ListenerRegistry().apply { values = HashMap() }

    final override fun initView(savedInstanceState: Bundle?) {
        // Only keys listed in ConfigurationKey are copied, and null values are skipped. Without
        // the extra, customConfiguration keeps its empty map.
        val customConfigurationJson = intent.getBundleExtra("CUSTOM_CONFIGURATION")
        if (customConfigurationJson != null) {
            val map = HashMap<String, Serializable>()
            ConfigurationKey.values()
                .filter { customConfigurationJson.containsKey(it.key) }
                .forEach { configurationKey ->
                    customConfigurationJson.getSerializable(configurationKey.key)?.let { map[configurationKey.key] = it }
                }
            customConfiguration.values = map
        }

        fragmentBinding = HicCameraActivityBinding.inflate(layoutInflater)
        setContentView(fragmentBinding.root)

        super.onCreate(savedInstanceState)

        val cameraView = fragmentBinding.cameraView
        // the camera UI settings are only required to be present here
        getCameraUiSettings()
        cameraView.h_3.cameraContainer.setCameraType(GalleroCameraContainerView.a.CAMERA_X)
        val cameraContainer = cameraView.h_3.cameraContainer
        cameraContainer.setPreviewMode(PreviewMode.FILL_IN)
        cameraContainer.setCameraOpenCallback(CameraOpenedCallback(cameraView, 2))

        // Camera availability follows the permission state. Collection runs on lifecycleScope, so
        // it ends with the activity.
        cameraViewModel.permissionGranted
            .onEach { viewModel.cameraAvailable.value = it }
            .launchIn(lifecycleScope)

        viewModel.eventChannel.events.onEach(::handleResult).launchIn(lifecycleScope)
        cameraViewModel.eventChannel.events.onEach(::handleResult).launchIn(lifecycleScope)

        customConfiguration.configureUi(this, fragmentBinding, viewModel)

        fragmentBinding.cameraView.a(viewModel)
        fragmentBinding.cameraView.setup(cameraViewModel)
    }

    final override fun onStart() {
        super.onStart()
        // Checked on every start, so a permission granted in the system settings while the
        // activity was stopped is picked up.
        cameraViewModel.checkPermission()
    }

    final override fun onStop() {
        // The camera is marked unavailable while stopped. The permission check in onStart turns it
        // back on.
        viewModel.cameraAvailable.value = false
        super.onStop()
    }

    /**
     * A result finishes the activity with RESULT_OK and the scan stored under "rtuResult". Events
     * not listed here are ignored.
     */
    fun handleResult(scannerResult: BatchScanEvent) {
        when (scannerResult) {
            ScannerEvent.Cancel -> onCancel()
            is HicScanEvent.Result -> {
                val intent = Intent()
                intent.putExtra("rtuResult", scannerResult.result)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            ScannerEvent.Error -> onError()
            CameraPermissionEvent.Request -> requestCameraPermission()
            CameraPermissionEvent.OpenSettings -> openAppSettings()
            else -> {}
        }
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 2726 is handled. Results for any other code are dropped.
        if (requestCode == 2726) cameraViewModel.onPermissionRequestResult()
    }
}
