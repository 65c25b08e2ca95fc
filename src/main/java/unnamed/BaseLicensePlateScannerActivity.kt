package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BaseLicensePlateScannerActivity : BaseScannerActivity(), LicensePlateCameraListener {
    val customConfig = StringArgumentMap()

    lateinit var factory: ViewModelProvider.Factory

    lateinit var licensePlateCameraView: LicensePlateCameraView
        private set

    lateinit var confirmationDialogConfig: StringSettingHolder
        private set

    override fun clearState() {
        scannerState.visibilityState.value = ViewState.REMOVED
        scannerState.isSaving.value = false
    }

    override fun finishWithResult(result: LicensePlateScanResult) {
        val resultIntent = Intent()
        resultIntent.putExtra("rtuResult", result)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun create(savedInstanceState: Bundle?) {
        // Only keys listed in StringArgumentKey are copied over; other bundle entries and null
        // values are dropped.
        intent.getBundleExtra("CUSTOM_CONFIGURATION")?.let { bundle ->
            val map = hashMapOf<String, Any>()
            StringArgumentKey.values().filter {
                bundle.containsKey(it.key)
            }.forEach {
                bundle.getSerializable(it.key)?.apply {
                    map[it.key] = this
                }
            }
            customConfig.map = map
        }

        // The layout must be set before super.onCreate and before findViewById below, or the
        // camera view would not be found.
        setContentView(R.layout.gallero_sdk_activity_license_plate_camera)
        super.onCreate(savedInstanceState)

        // Events from both view models feed one handler, collected while the activity's lifecycle
        // scope is alive.
        scannerState.eventSource.events.onEach {
            handleEvent(it)
        }.launchIn(lifecycleScope)
        scannerViewModel.eventSource.events.onEach {
            handleEvent(it)
        }.launchIn(lifecycleScope)
        // Mirrors the permission view model's state into the scanner's busy flag.
        scannerViewModel.state.onEach {
            scannerState.isBusy.value = it
        }.launchIn(lifecycleScope)

        val licensePlateCameraView = findViewById<LicensePlateCameraView>(R.id.licensePlateCameraView)!!
        this.licensePlateCameraView = licensePlateCameraView

        licensePlateCameraView.e.g.setCameraType(GalleroCameraContainerView.a.CAMERA_X)
        licensePlateCameraView.e.g.setPreviewMode(CameraPreviewMode.FILL_IN)
        licensePlateCameraView.e.g.setCameraOpenCallback(LicensePlateCameraOpenCallback(licensePlateCameraView))

        // Reads the confirmation dialog strings and colors from the theme; custom configuration
        // below may then override them.
        val confirmationDialogConfig = StringSettingHolder(
            getString(R.string.license_plate_confirmation_dialog_title),
            getString(R.string.license_plate_confirmation_dialog_message),
            getString(R.string.license_plate_confirmation_dialog_confirm),
            getString(R.string.license_plate_confirmation_dialog_retry),
            obtainStyledAttributes(intArrayOf(R.attr.license_plate_confirmation_dialog_accent_color)).run {
                // Styled attributes must be recycled even if reading fails, hence the finally
                // block.
                try {
                    getResourceId(0, 0)
                } finally {
                    recycle()
                }
            }.run {
                // A resource id of 0 means the theme does not set this attribute, and resolving it
                // as a color would then fail.
                getColor(this)
            },
            resources.getBoolean(
                obtainStyledAttributes(intArrayOf(R.attr.license_plate_confirmation_dialog_confirm_button_filled)).run {
                    try {
                        getResourceId(0, 0)
                    } finally {
                        recycle()
                    }
                }
            ),
            obtainStyledAttributes(intArrayOf(R.attr.license_plate_confirmation_dialog_confirm_button_filled_text_color)).run {
                try {
                    getResourceId(0, 0)
                } finally {
                    recycle()
                }
            }.run {
                getColor(this)
            }
        )
        this.confirmationDialogConfig = confirmationDialogConfig

        val licensePlateScanner = scannerState.scanner

        // Applies every custom configuration value to the view model, camera view, scanner and dialog config.
        StringArgumentKey.values().forEach { key ->
            customConfig.applyValue(
                key,
                scannerState,
                this.licensePlateCameraView,
                licensePlateScanner,
                this.confirmationDialogConfig,
                this
            )
        }

        // Runs only after all custom values are applied, so the view binds to the final configured
        // state.
        this.licensePlateCameraView.a(scannerState)

        val cameraView = this.licensePlateCameraView
        val cameraViewModel = scannerViewModel
        cameraView.b = cameraViewModel
        // The preview is hidden while camera permission is missing; if the view has no lifecycle
        // owner yet, nothing is collected.
        cameraView.findViewTreeLifecycleOwner()?.let { owner ->
            cameraViewModel.state.onEach { hasPermission ->
                cameraView.e.g.visibility = if (hasPermission) View.VISIBLE else View.INVISIBLE
            }.launchIn(owner.lifecycleScope)
        }
    }

    /**
     * Clears the busy flag before pausing, so the scanner does not stay marked busy while in the
     * background.
     */
    override fun onPause() {
        scannerState.isBusy.value = false
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for this activity's camera request are forwarded to the permission view
        // model.
        if (requestCode == REQUEST_CAMERA) {
            scannerViewModel.cameraPermissionsGranted()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checks state on every resume, so a permission granted in system settings is picked
        // up.
        scannerViewModel.init()
    }

    private val scannerState: LicensePlateScannerViewModel by viewModels { factory }
    private val scannerViewModel: CameraPermissionViewModel by viewModels { factory }

    private fun handleEvent(event: UiEvent) {
        when (event) {
            is CommonEvent.Cancel -> onCancel()
            is CommonEvent.Close -> onClose()
            is LicensePlateScannerEvent.ResultReady -> {
                val result = event.result
                // The flow may emit off the main thread, and finishing the activity must run on
                // the UI thread.
                runOnUiThread { finishWithResult(result) }
            }
            is CameraPermissionEvent.RequestPermission -> requestCameraPermission()
            is CameraPermissionEvent.OpenSettings -> openAppSettings()
        }
    }

    companion object {
        protected const val REQUEST_CAMERA = 2726
    }
}
