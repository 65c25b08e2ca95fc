package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.view.mc.MedicalCertificateCameraView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.Serializable

abstract class BaseMedicalCertificateRecognizerActivity : GalleroBaseActivity(), RecognizerCallbacks {

    private lateinit var medicalCertificateErrorDialogConfig: MedicalCertificateErrorDialogConfig
    private var errorDialogFragment: MedicalCertificateErrorDialogFragment? = null

    private lateinit var mcCameraView: MedicalCertificateCameraView

    private val customConfiguration = ConfigurationBindings()

    lateinit var factory: ViewModelProvider.Factory

    private val scanViewModel: MedicalCertificateViewModel by viewModels { factory }

    private val cameraViewModel: CameraPermissionState by viewModels { factory }

    internal fun handleEvent(zm: BatchScanEvent) {
        when {
            zm is ScanControlEvent.Dismissed -> {
                onDismissRequested()
            }
            zm is ScanControlEvent.Cancelled -> {
                onCancelRequested()
            }
            zm is MedicalCertificateMapper.Snapped -> {
                val snapped = zm.item

                // The snapped item goes back to the caller under "rtuResult" with RESULT_OK, then
                // the activity closes, so no further events are handled.
                val data = Intent()
                data.putExtra(
                    "rtuResult",
                    snapped
                )
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            zm is CameraControlEvent.Retry -> {
                onRetryRequested()
            }
            zm is CameraControlEvent.Stopped -> {
                onStopRequested()
            }
        }
    }

    /**
     * Hiding the dialog and rechecking permission lets scanning resume if the permission changed
     * while the dialog was open.
     */
    final override fun onErrorDialogDismissed() {
        scanViewModel.dialogVisible.value = false
        cameraViewModel.refreshPermission()
    }

    final override fun create(savedInstanceState: Bundle?) {
        // Only the known configuration keys present in the extras are taken over
        val bundleExtra = intent.getBundleExtra("CUSTOM_CONFIGURATION")
        if (bundleExtra != null) {
            val map = HashMap<String, Serializable>()
            CustomConfigKey.values()
                .filter { bundleExtra.containsKey(it.key) }
                .forEach { configKey ->
                    bundleExtra.getSerializable(configKey.key)?.let { value ->
                        map[configKey.key] = value
                    }
                }
            customConfiguration.updateValues(map)
        }

        setContentView(R.layout.gallero_sdk_activity_mc_camera)

        // The layout is set before super.onCreate so the base class finds the inflated views when
        // it runs.
        super.onCreate(savedInstanceState)

        // Each collector is tied to lifecycleScope, so it stops when the activity is destroyed and
        // is never launched twice for one instance.
        with(scanViewModel.events) {
            onEach { handleEvent(it) }.launchIn(lifecycleScope)
        }

        with(cameraViewModel.stateHolder) {
            onEach { handleEvent(it) }.launchIn(lifecycleScope)
        }

        with(cameraViewModel.statusChannel) {
            onEach {
                update(it, scanViewModel.flashState, null)
            }.launchIn(lifecycleScope)
        }

        with(scanViewModel.dialogVisible) {
            onEach { dialogVisible ->
                if (dialogVisible) {
                    // Skips a second dialog while one is already on screen; a repeated true value
                    // would otherwise stack fragments under the same tag.
                    if (errorDialogFragment == null || !errorDialogFragment!!.isVisible) {
                        val bundle = Bundle()
                        bundle.putParcelable("CONFIGURATION", medicalCertificateErrorDialogConfig)
                        MedicalCertificateErrorDialogFragment().apply {
                            arguments = bundle
                        }.also {
                            errorDialogFragment = it
                            it.show(supportFragmentManager, "ErrorDialog")
                        }
                    }
                } else {
                    // Dismissing through the stored fragment and clearing it lets the next true
                    // value build a fresh dialog.
                    errorDialogFragment?.dismiss()
                    errorDialogFragment = null
                }
            }.launchIn(lifecycleScope)
        }

        mcCameraView = findViewById<MedicalCertificateCameraView>(R.id.mcCameraView).apply {
            val cameraContainerView = binding.cameraContainer
            with(cameraContainerView) {
                setCameraType(GalleroCameraContainerView.a.CAMERA_X)
                setPreviewMode(PreviewMode.FILL_IN)
                setForceMaxSnappingSize(true)

                val resultCallback = MedicalCertificateImageCallback(this@apply)
                d(resultCallback)
                setCameraOpenCallback(
                    AnimationEndListener(
                        this@apply
                    )
                )
            }
        }

        mcCameraView.setSnappingCallback(object : SnappingCallback {
            override fun onSnapped() {
                scanViewModel.apply {
                    captionFlow.value = labels.capturingText.orEmpty()
                }
            }
        })

        val errorTitle = getString(R.string.gallero_sdk_mc_error_title)
        val errorMessage = getString(R.string.gallero_sdk_mc_error_message)
        val errorBtnText = getString(R.string.gallero_sdk_mc_error_button)
        // The config must exist before the bindings below receive it and before dialogVisible can
        // turn true and read it.
        medicalCertificateErrorDialogConfig =
            MedicalCertificateErrorDialogConfig(
                Color.BLACK,
                Color.WHITE,
                errorTitle,
                errorMessage,
                errorBtnText,
                false
            )
        scanViewModel.apply {
            labels = MedicalCertificateLabels(
                startText = getString(R.string.gallero_sdk_mc_start_scanning),
                activeText = getString(R.string.gallero_sdk_mc_scanning),
                processingText = getString(R.string.gallero_sdk_mc_processing),
                capturingText = getString(R.string.gallero_sdk_mc_capturing)
            )
        }
        // Every known key is bound, including ones absent from the extras, so each binding applies
        // whatever value updateValues left for it.
        val medicalCertificateRecognizer = scanViewModel.medicalCertificateRecognizer
        CustomConfigKey.values()
            .forEach { binding ->
                customConfiguration.bindRuntimeInterfaceBinding(
                    binding,
                    scanViewModel,
                    mcCameraView,
                    medicalCertificateRecognizer,
                    this,
                    medicalCertificateErrorDialogConfig
                )
            }

        with(mcCameraView) {
            a(scanViewModel)
            b = cameraViewModel
            // Without a view-tree lifecycle owner the permission overlay is never toggled by
            // status updates.
            findViewTreeLifecycleOwner()?.apply {
                cameraViewModel.statusChannel.onEach { granted ->
                    permissionBinding.root.isVisible = !granted
                }.launchIn(lifecycleScope)
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        // Permission can be revoked or granted outside the app, so it is rechecked on every return
        // to the foreground.
        cameraViewModel.refreshPermission()
    }

    final override fun onPause() {
        scanViewModel.apply {
            // Flash is switched off and the dialog hidden on pause so neither persists while the
            // camera is released.
            flashState.value = false
            dialogVisible.value = false
        }
        // State is reset before super.onPause so the changes are made while the activity is still
        // resumed.
        super.onPause()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Camera permission request
        if (requestCode == 2726) {
            cameraViewModel.permissionResultReceived()
        }
    }
}
