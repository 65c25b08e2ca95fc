package unnamed

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal abstract class BaseDocumentScannerActivity : BaseCameraActivity() {

    val cameraViewModel: DocumentScannerCameraViewModel by viewModels { factory }
    private val viewModel: CheckModule by viewModels { factory }

    lateinit var factory: ViewModelProvider.Factory

    private lateinit var binding: DocumentScannerBinding

    /**
     * Map of key-value that defines additional UI customization options
     * of this document scanner's screens.
     */
    private val uiConfiguration: ValueMap =
        ValueMap()

    /**
     * Custom configuration must be read before the key loop below, since every binding reads
     * uiConfiguration.values.
     */
    override fun create(savedInstanceState: Bundle?) {
        // grab any custom UI configuration from the launch intent
        intent.getBundleExtra("CUSTOM_CONFIGURATION")?.let { customConfig ->
            uiConfiguration.values = HashMap<String, Any>().apply {
                // Only keys declared in ArgumentKey are copied; any other extra in the bundle is
                // ignored. A present key whose value is null fails the !! below.
                ArgumentKey.values().filter { customConfig.containsKey(it.key) }.forEach { associationKey ->
                    val key = associationKey.key
                    this[key] = customConfig.getSerializable(key)!!
                }
            }
        }

        // The camera view is inflated without a parent and serves as the whole content view.
        val camera: DocumentScannerCameraView =
            layoutInflater.inflate(R.layout.gallero_sdk_activity_camera, null, false) as DocumentScannerCameraView
        binding = DocumentScannerBinding(camera = camera, root = camera)
        setContentView(camera)
        // super.onCreate runs only after setContentView, so the base class sees the camera view
        // already installed.
        super.onCreate(savedInstanceState)
        binding.camera.o.i.a(createCameraUiSettings())

        // Permission state is mirrored into the camera loading flag for as long as the activity
        // lifecycle scope lives.
        viewModel.permissionChannel.onEach { loading ->
            StateFlowHelper.update(loading, cameraViewModel.isLoading, null)
        }.launchIn(lifecycleScope)

        // Both event streams go through dispatchEvent, so permission and camera events reach the
        // same handlers.
        viewModel.permissionRequest.channel.onEach { event ->
            dispatchEvent(event)
        }.launchIn(lifecycleScope)

        cameraViewModel.eventChannel.channel.onEach { event ->
            dispatchEvent(event)
        }.launchIn(lifecycleScope)

        val cameraBinding = binding
        val layout = cameraBinding.camera.binding
        // applies each customization option to the matching view or view model
        for (key in ArgumentKey.values()) {
            // Dispatch is by ordinal, so reordering or inserting ArgumentKey entries changes which
            // target receives each setting.
            when (key.ordinal) {
                // Each key is routed to the object that owns the matching state: the view model,
                // the camera layout or the binding.
                0 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                1 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                2 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                3 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                4 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                5 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                6 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                7 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                8 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                9 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                10 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                11 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                12 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                13 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                14 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                15 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                16 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                17 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                18 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                19 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                20 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                21 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                22 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                23 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                24 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                25 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                26 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                27 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                28 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                29 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                30 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                31 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                32 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                // This key also receives the activity itself.
                33 -> uiConfiguration.bind(key) { layout.applyUiSetting(this, key, uiConfiguration.values[key.key]) }
                // Both keys rebuild one shared color state list, so setting either active or
                // inactive color restyles all top bar toggles. Missing colors fall back to the
                // resource defaults. When both keys exist, the list is built twice with the same
                // result.
                34, 35 -> {
                    val activeColor = if (uiConfiguration.values.containsKey("topBarButtonsActiveColor")) {
                        // The stored value must be an Int color; another type throws
                        // ClassCastException.
                        uiConfiguration.values["topBarButtonsActiveColor"] as Int
                    } else {
                        getColor(R.color.gallero_sdk_colorAccent)
                    }
                    val inactiveColor = if (uiConfiguration.values.containsKey("topBarButtonsInactiveColor")) {
                        uiConfiguration.values["topBarButtonsInactiveColor"] as Int
                    } else {
                        getColor(R.color.gallero_sdk_camera_tool_button_color_inactive)
                    }
                    // State order matters: pressed is matched first, then checked, and unchecked
                    // last. For example, a pressed unchecked button shows the active color.
                    val colors = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(-android.R.attr.state_checked)
                        ),
                        intArrayOf(activeColor, activeColor, inactiveColor)
                    )
                    layout.flashButton.setColorFilter(colors)
                    layout.flashText.setTextColor(colors)
                    layout.autoSnapButton.setColorFilter(colors)
                    layout.autoSnapText.setTextColor(colors)
                    layout.multiPageButton.setColorFilter(colors)
                    layout.multiPageText.setTextColor(colors)
                }
                // This key also receives the binding.
                36 -> uiConfiguration.bind(key) { layout.applyUiSetting(cameraBinding, key, uiConfiguration.values[key.key]) }
                37 -> uiConfiguration.bind(key) { layout.applyUiSetting(cameraBinding, key, uiConfiguration.values[key.key]) }
                38 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                39 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                40 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                41 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                // This key also receives the camera view model.
                42 -> uiConfiguration.bind(key) { layout.applyUiSetting(cameraViewModel, key, uiConfiguration.values[key.key]) }
                43 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                44 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                45 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                46 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                47 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                48 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                49 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                50 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                51 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                52 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                53 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                54 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                55 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                56 -> uiConfiguration.bind(key) { cameraBinding.applyUiSetting(key, uiConfiguration.values[key.key]) }
                57 -> uiConfiguration.bind(key) { layout.applyUiSetting(cameraBinding, key, uiConfiguration.values[key.key]) }
                58 -> uiConfiguration.bind(key) { layout.applyUiSetting(cameraBinding, key, uiConfiguration.values[key.key]) }
                59 -> uiConfiguration.bind(key) { layout.applyUiSetting(key, uiConfiguration.values[key.key]) }
                60 -> uiConfiguration.bind(key) { cameraViewModel.applyUiSetting(key, uiConfiguration.values[key.key]) }
                61 -> {
                    // A missing or non-list value yields an empty list, which clears the required
                    // aspect ratios.
                    val ratios = uiConfiguration.values["requiredAspectRatios"] as? List<*> ?: emptyList<Any>()
                    cameraViewModel.requiredPageAspectRatios.value = ratios
                }
                else -> {}
            }
        }

        val cameraView = binding.camera
        // The camera view receives the check view model before the permission observer is
        // attached.
        cameraView.b = viewModel
        // The observer is attached only if the view already has a lifecycle owner; otherwise no
        // permission updates reach the view.
        cameraView.findViewTreeLifecycleOwner()?.let { owner ->
            viewModel.permissionChannel.onEach(CameraPermissionObserver(cameraView, null)).launchIn(owner.lifecycleScope)
        }
        binding.camera.c(cameraViewModel)
    }

    override fun onReady() {
        cameraViewModel.onReady()
    }

    abstract fun onCaptureResult(event: RunModule.DocumentClosed)

    /**
     * Back is routed to the view model, which decides whether to cancel, instead of finishing
     * directly.
     */
    override fun onBackPressed() = cameraViewModel.onCancelClicked()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys the view model consumes stop here; all others fall through to default handling.
        if (cameraViewModel.onKeyEvent(keyCode)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results carrying this request code are forwarded; all others are passed to super
        // alone.
        if (requestCode == 2726) {
            viewModel.onPermissionResult()
        }
    }

    override fun onStart() {
        super.onStart()
        // Permission state is checked again on every start, so access granted while the activity
        // was in the background is picked up.
        viewModel.onStartCheck()
    }

    override fun onStop() {
        super.onStop()
        // The loading flag is cleared on stop so a returning screen does not show a stale spinner.
        cameraViewModel.isLoading.value = false
    }

    /**
     * Events with no matching branch are ignored.
     */
    private fun dispatchEvent(event: CameraEvent) {
        when (event) {
            ScannerEvent.ClosePreviewOverlay -> onDoneRequested()
            is RunModule.DocumentClosed -> onCaptureResult(event)
            ScannerEvent.CloseDocumentScanner -> onBackRequested()
            PermissionEvent.CameraReady -> onCameraReady()
            PermissionEvent.CameraFailed -> onCameraFailed()
            else -> {}
        }
    }
}
