package unnamed

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.view.check.CheckCameraView
import java.io.Serializable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Camera screen for check scanning; subclasses supply the cancel, finish, start-scanning and
 * retake reactions used by handleViewEvent.
 */
abstract class CheckRecognizerActivity : BaseActivity() {

    lateinit var factory: ComponentFactory2.SdkUiComponent
    lateinit var binding: CheckBinding

    /**
     * Both view models are resolved lazily from this activity's viewModelStore through factory, so
     * factory must be set before the first access to value.
     */
    val scanViewModel: LazyViewModel<CheckCameraViewModel> =
            LazyViewModel(CheckCameraViewModel::class, stateStoreSupplier = { viewModelStore }, componentSupplier = { factory })
    val checkViewModel: LazyViewModel<CameraPermissionState> =
            LazyViewModel(CameraPermissionState::class, stateStoreSupplier = { viewModelStore }, componentSupplier = { factory })

    val customConfiguration = CustomConfig()

    override fun create(bundle: Bundle?) {
        // Only keys known to ConfigKey are taken over from the passed configuration
        val configurationExtras = intent.getBundleExtra("CUSTOM_CONFIGURATION")
        if (configurationExtras != null) {
            val map = HashMap<String, Any>()
            // Keys the caller put in the bundle but that ConfigKey does not know are dropped here,
            // and null values are skipped below.
            val presentKeys = ConfigKey.values().filter { configurationExtras.containsKey(it.key) }
            for (key in presentKeys) {
                val value: Serializable? = configurationExtras.getSerializable(key.key)
                if (value != null) {
                    map[key.key] = value
                }
            }
            // Replaces the whole map, so defaults held by CustomConfig before this point are not
            // merged with the extras.
            customConfiguration.values = map
        }

        // The layout is inflated and set before super.onCreate so anything the base class touches
        // in onCreate already exists.
        binding = CheckBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(bundle)

        // Collection is tied to lifecycleScope, so these subscriptions end when the activity is
        // destroyed.
        viewModelOf().events.flow.onEach { event -> handleViewEvent(this, event) }.launchIn(lifecycleScope)
        checkViewModel.value.items.flow.onEach { event -> handleViewEvent(this, event) }.launchIn(lifecycleScope)
        // Keeps the scanner's isActive in step with the camera permission, so scanning only runs
        // while permission is granted.
        checkViewModel.value.isGranted.onEach { isGranted ->
            StateFlows.update(isGranted, viewModelOf().isActive, null)
        }.launchIn(lifecycleScope)

        val cameraUiSettings: CameraUiSettings = getCameraUiSettings()
        val checkCameraView = binding.checkCameraView
        // Fixed camera setup; the finder only accepts the default check aspect ratio.
        checkCameraView.cameraViews.cameraView.setCameraType(GalleroCameraContainerView.CameraType.CAMERA_X)
        checkCameraView.cameraViews.cameraView.setPreviewMode(CameraPreviewMode.FIT_IN)
        checkCameraView.cameraViews.cameraView.setForceMaxSnappingSize(true)
        checkCameraView.cameraViews.finderOverlay.setRequiredAspectRatios(listOf(CheckCameraView.DEFAULT_ASPECT_RATIO))
        checkCameraView.cameraViews.cameraView.addPictureCallback(CheckPictureCallback(checkCameraView))
        checkCameraView.cameraViews.cameraView.setCameraOpenCallback(CameraOpenHandler(checkCameraView, 0))

        binding.checkCameraView.setSnappingCallback(object : SnappingCallback {
            override fun onSnap() {
                val viewModel = viewModelOf()
                // Falls back to an empty hint when no capturing text is set, for example if a snap
                // arrives before texts is assigned.
                viewModel.hintText.value = viewModel.texts.capturingText ?: ""
            }
        })

        val viewModel = viewModelOf()
        val startScanningText = getString(R.string.gallero_sdk_check_start_scanning)
        val scanningText = getString(R.string.gallero_sdk_check_scanning)
        val processingText = getString(R.string.gallero_sdk_check_processing)
        val capturingText = getString(R.string.gallero_sdk_check_capturing)
        // Texts must be assigned before the configuration loop, since a configured value for a
        // text key can override these defaults.
        viewModel.texts = ScanningTexts(startScanningText, scanningText, capturingText, processingText)

        // Applies every configuration value to the view, view model or activity it belongs to
        for (key in ConfigKey.values()) {
            val currentViewModel = viewModelOf()
            val checkView = binding.checkCameraView
            val cameraBinding = checkView.binding
            when (key.ordinal) {
                0 -> customConfiguration.checkIfValuePresented(key, ViewModelConfigApplier(currentViewModel, customConfiguration, key, 2))
                1 -> customConfiguration.checkIfValuePresented(key, CheckViewConfigApplier(checkView, customConfiguration, key, 0))
                2 -> customConfiguration.checkIfValuePresented(key, CameraViewConfigApplier(checkView, customConfiguration, key, 1))
                3 -> customConfiguration.checkIfValuePresented(key, CheckViewOptionApplier(checkView, customConfiguration, key, 0))
                4 -> customConfiguration.checkIfValuePresented(key, ConfigApplier(currentViewModel, customConfiguration, key, 1))
                5 -> customConfiguration.checkIfValuePresented(key, ViewModelOptionApplier(currentViewModel, customConfiguration, key, 1))
                // Ordinals 6 and 8 run the same branch, so the top bar colours are applied twice
                // with the same result. It runs even when neither colour key is present, falling
                // back to theme colours.
                6, 8 -> {
                    val buttonsColor = if (customConfiguration.values.containsKey("topBarButtonsColor")) {
                        // The unchecked cast throws if the caller passed a colour as anything but
                        // an Int.
                        customConfiguration.values["topBarButtonsColor"] as Int
                    } else {
                        getColor(R.color.gallero_sdk_colorAccent)
                    }
                    val inactiveButtonsColor = if (customConfiguration.values.containsKey("topBarButtonsInactiveColor")) {
                        customConfiguration.values["topBarButtonsInactiveColor"] as Int
                    } else {
                        getColor(R.color.gallero_sdk_camera_tool_button_color_inactive)
                    }
                    // State order matters: pressed and checked take the active colour, and the
                    // unchecked state, listed last, takes the inactive colour.
                    val buttonColors = ColorStateList(
                            arrayOf(
                                    intArrayOf(android.R.attr.state_pressed),
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                            ),
                            intArrayOf(buttonsColor, buttonsColor, inactiveButtonsColor)
                    )
                    cameraBinding.flashButton.setColorFilter(buttonColors)
                    cameraBinding.cancelButton.setTextColor(buttonsColor)
                    checkView.permissionBinding.permissionTitle.setTextColor(buttonsColor)
                    checkView.permissionBinding.permissionButton.setTextColor(buttonsColor)
                    checkView.permissionBinding.permissionIcon.setColorFilter(buttonsColor)
                }
                7 -> customConfiguration.checkIfValuePresented(key, TopBarConfigApplier(customConfiguration, key, this, cameraBinding, checkView))
                9 -> customConfiguration.checkIfValuePresented(key, BindingConfigApplier(0, cameraBinding, customConfiguration))
                10 -> customConfiguration.checkIfValuePresented(key, LayoutConfigApplier(cameraBinding, customConfiguration, key, 1))
                11 -> customConfiguration.checkIfValuePresented(key, TextConfigApplier(cameraBinding, customConfiguration, key, 1))
                12 -> customConfiguration.checkIfValuePresented(key, LabelConfigApplier(cameraBinding, customConfiguration, key, 1))
                13 -> customConfiguration.checkIfValuePresented(key, BindingOptionApplier(cameraBinding, customConfiguration, key, 0))
                14 -> customConfiguration.checkIfValuePresented(key, CameraViewApplier(checkView, customConfiguration))
                15 -> customConfiguration.checkIfValuePresented(key, CameraViewSettingApplier(0, checkView, customConfiguration))
                16 -> customConfiguration.checkIfValuePresented(key, CameraOptionApplier(checkView, customConfiguration, key, 0))
                17 -> customConfiguration.checkIfValuePresented(key, CameraModeApplier(checkView, customConfiguration, key, 0))
                18 -> customConfiguration.checkIfValuePresented(key, FinderConfigApplier(customConfiguration, key, checkView, cameraBinding, 0))
                19 -> customConfiguration.checkIfValuePresented(key, ActivityConfigApplier(customConfiguration, key, currentViewModel, this))
                else -> throw UnmatchedBranchException(0)
            }
        }

        // The view model is injected only after all configuration has been applied, so the view
        // sees the configured values from the start.
        binding.checkCameraView.injectViewModel(viewModelOf())

        val permissionState = checkViewModel.value
        val permissionView = binding.checkCameraView
        permissionView.permissionState = permissionState
        val lifecycleOwner = permissionView.findViewTreeLifecycleOwner()
        if (lifecycleOwner != null) {
            // Permission updates are collected in the view's own lifecycle scope; without a view
            // tree owner the view gets no permission updates.
            permissionState.isGranted.onEach(CameraPermissionUpdater(permissionView, null)).launchIn(lifecycleOwner.lifecycleScope)
        }
    }

    fun viewModelOf() = scanViewModel.value

    override fun onPause() {
        // Scanning is stopped before the base pause runs, so no frame is handled while the
        // activity is paused.
        viewModelOf().isActive.value = false
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 2726 are forwarded; other permission results are passed to
        // the base class only.
        if (requestCode == 2726) {
            checkViewModel.value.onPermissionResult()
        }
    }

    override fun onResume() {
        super.onResume()
        checkViewModel.value.onResume()
    }

    companion object {
        @JvmStatic
        fun handleViewEvent(recognizerActivity: CheckRecognizerActivity, event: BatchScanEvent) {
            // Events of other types are ignored. A successful result is returned under the
            // "rtuResult" extra with RESULT_OK before the activity finishes.
            when {
                event is DialogEvent.Cancel -> recognizerActivity.onCancelled()
                event is DialogEvent.Finish -> recognizerActivity.onFinished()
                event is ResultEvent.Success -> {
                    val data = Intent()
                    data.putExtra("rtuResult", event.result)
                    recognizerActivity.setResult(Activity.RESULT_OK, data)
                    recognizerActivity.finish()
                }
                event is ActionEvent.StartScanning -> recognizerActivity.onStartScanning()
                event is ActionEvent.Retake -> recognizerActivity.onRetake()
            }
        }
    }
}
