package unnamed

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.view.vin.VinScannerCameraView
import java.io.Serializable

internal abstract class VinScannerActivity : RtuUiActivity() {

    val customConfig: PreviewModeArgumentMap = PreviewModeArgumentMap()

    lateinit var factory: ModelProvider.ViewModelFactory
    val scannerViewModel by LazyViewModel(ScanStateHolder::class, { viewModelStore }, { factory })
    val cameraViewModel by LazyViewModel(CameraPermissionState::class, { viewModelStore }, { factory })

    lateinit var binding: VinScannerActivityBinding
    lateinit var vinScannerCameraView: VinScannerCameraView

    final override fun initView(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only keys declared in PreviewModeArgumentKey are copied from the "CUSTOM_CONFIGURATION"
        // bundle. Unknown keys and null values are dropped, and with no bundle customConfig keeps
        // its default map.
        intent.getBundleExtra("CUSTOM_CONFIGURATION")?.let { bundle ->
            val map: HashMap<String, Serializable> = HashMap()
            val availableKeys = PreviewModeArgumentKey.values()
                .filter { bundle.containsKey(it.key) }

            for (key in availableKeys) {
                val argument = bundle.getSerializable(key.key)
                if (null != argument) {
                    map[key.key] = argument
                }
            }

            customConfig.map = map
        }

        // The layout root must itself be a VinScannerCameraView, or the cast below throws
        // ClassCastException. The same view is used as both the binding root and the camera view.
        val rootView = layoutInflater.inflate(R.layout.gallero_sdk_activity_vin_scanner, null, false)
            ?: throw NullPointerException("rootView")
        val cameraView = rootView as VinScannerCameraView
        binding = VinScannerActivityBinding(cameraView, cameraView)
        vinScannerCameraView = cameraView
        val cameraSettings = cameraUiSettings
        val cameraBinding = cameraView.binding
        // The camera type, preview mode and open callback are set on the container before the view
        // is attached with setContentView.
        cameraBinding.cameraContainer.setCameraType(GalleroCameraContainerView.a.CAMERA_X)
        cameraBinding.cameraContainer.setPreviewMode(PreviewMode.FILL_IN)
        cameraBinding.cameraContainer.setCameraOpenCallback(CameraOpenListener(cameraView, 2))

        setContentView(binding.rootView)

        // Scanning follows camera permission: each new permission state is passed into
        // scannerViewModel.scanningEnabled.
        FlowLauncher.launchIn(
            OnEachFlow(cameraViewModel.viewState) { granted: Boolean ->
                StateUpdates.update(granted, scannerViewModel.scanningEnabled, null)
            },
            CoroutineScopeFactory.create(this)
        )

        // Events from both view models go through handleViewEvent, so either one can end the
        // activity.
        FlowLauncher.launchIn(
            OnEachFlow(scannerViewModel.viewEvent.events) { event: ViewEvent ->
                handleViewEvent(event)
            },
            CoroutineScopeFactory.create(this)
        )
        FlowLauncher.launchIn(
            OnEachFlow(cameraViewModel.permissionEvent.events) { event: ViewEvent ->
                handleViewEvent(event)
            },
            CoroutineScopeFactory.create(this)
        )
        // Handlers are chosen by ordinal, so reordering or inserting PreviewModeArgumentKey
        // constants changes which handler each key gets. Ordinals above 21 are ignored.
        val viewModel = scannerViewModel
        for (key in PreviewModeArgumentKey.values()) {
            val view = vinScannerCameraView
            val vinScanner = viewModel.vinScanner
            val binder = view.binding
            when (key.ordinal) {
                0 -> {
                    customConfig.put(key, ScanStateCallback(viewModel, customConfig, key, 7))
                }

                1 -> {
                    customConfig.put(key, ScanStateCallbackB(view, customConfig, key, 9))
                }

                2 -> {
                    customConfig.put(
                        key,
                        StringBuilderUtils(view, customConfig, key, 8)
                    )
                }

                3 -> {
                    customConfig.put(key, ViewUpdater(view, customConfig, key, 7))
                }

                4 -> {
                    val action = PresentationCallback(
                        customConfig,
                        key,
                        this,
                        binder,
                        view,
                        1
                    )
                    customConfig.put(key, action)
                }

                // Ordinals 5 and 6 register nothing. They apply the top-bar colours at once and
                // fall back to SDK resources when a key is absent. A stored value that is not an
                // Int makes the cast throw.
                5, 6 -> {
                    val activeColor = if (customConfig.map.containsKey("topBarButtonsColor")) {
                        customConfig.map["topBarButtonsColor"] as Int
                    } else {
                        getColor(R.color.gallero_sdk_colorAccent)
                    }
                    val inactiveColor = if (customConfig.map.containsKey("topBarButtonsInactiveColor")) {
                        customConfig.map["topBarButtonsInactiveColor"] as Int
                    } else {
                        getColor(R.color.gallero_sdk_camera_tool_button_color_inactive)
                    }
                    // ColorStateList uses the first state that matches, so a pressed button shows
                    // the active colour even when it is unchecked. Only an unpressed, unchecked
                    // button gets the inactive colour.
                    val colors = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(-android.R.attr.state_checked)
                        ),
                        intArrayOf(activeColor, activeColor, inactiveColor)
                    )
                    binder.topBarButton.setColorFilter(colors)
                    binder.topBarToggles.setColors(colors, activeColor)
                    view.permissionBinding.permissionTitle.setTextColor(activeColor)
                    view.permissionBinding.permissionButton.setTextColor(activeColor)
                    view.permissionBinding.permissionIcon.setColorFilter(activeColor)
                }

                7 -> {
                    customConfig.put(key, ButtonCallback(binder, customConfig, key, 7))
                }

                8 -> {
                    customConfig.put(key, BindingPropertyAction(binder, customConfig, key, 12))
                }

                9 -> {
                    customConfig.put(key, BindingStyleAction(binder, customConfig, key, 7))
                }

                10 -> {
                    customConfig.put(
                        key,
                        CameraViewAction(view, customConfig, key, 10)
                    )
                }

                11 -> {
                    customConfig.put(key, BindingValueAction(binder, customConfig, key, 6))
                }

                12 -> {
                    customConfig.put(key, BindingOptionAction(binder, customConfig, key, 6))
                }

                13 -> {
                    customConfig.put(
                        key,
                        CameraViewOption(view, customConfig, key, 11)
                    )
                }

                14 -> {
                    customConfig.put(key, CameraViewStyle(view, customConfig, key, 8))
                }

                15 -> customConfig.put(
                    key, ScannerOption(
                        vinScanner,
                        customConfig,
                        key,
                        11
                    )
                )

                16 -> {
                    customConfig.put(
                        key,
                        ScannerSetting(vinScanner, customConfig, key, 5)
                    )
                }

                17 -> {
                    customConfig.put(
                        key,
                        ScannerConfigAction(vinScanner, customConfig, key, 8)
                    )
                }

                18 -> {
                    customConfig.put(key, ViewBindingAction(customConfig, key, view, binder, 1))
                }

                19 -> customConfig.put(
                    key,
                    ConfigBindingAction(2, binder, customConfig)
                )

                20 -> {
                    customConfig.put(
                        key,
                        CameraViewSetter(view, customConfig, key, 6)
                    )
                }

                21 -> {
                    customConfig.put(
                        key,
                        CameraViewUpdater(view, customConfig, key, 7)
                    )
                }

                else -> {}
            }
        }

        vinScannerCameraView.a(scannerViewModel)
        val scannerView = vinScannerCameraView
        val permissionViewModel = cameraViewModel
        scannerView.g = permissionViewModel
        // The permission-state collector starts only if the view already has a lifecycle owner in
        // its tree. Without one, the view is not updated from permissionViewModel here.
        val owner = ViewTreeLifecycle.findOwner(scannerView)
        if (owner != null) {
            val scope = CoroutineScopeFactory.create(owner)
            FlowLauncher.launchIn(
                OnEachFlow(permissionViewModel.viewState, PermissionStateUpdater(scannerView, null)),
                scope
            )
        }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2726 counts as a camera-permission result. Other codes are handled
        // only by super.
        if (requestCode == 2726) {
            cameraViewModel.cameraPermissionChanged()
        }
    }

    final override fun onStart() {
        super.onStart()
        // Permission is checked again on every start, not only when the view is created.
        cameraViewModel.checkPermission()
    }

    final override fun onStop() {
        // Scanning is switched off before the base stop runs, so nothing is scanned while the
        // activity is stopped.
        scannerViewModel.scanningEnabled.value = false
        super.onStop()
    }

    /**
     * Cancel finishes with a cancel result, Finish with an error result, and a VIN result with
     * RESULT_OK carrying the result under "rtuResult".
     */
    fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ScannerEvent.Cancel -> finishWithCancel()
            is ScannerEvent.Finish -> finishWithError()
            is VinScannerEvent.VinResultEvent -> {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("rtuResult", event.result)
                })
                finish()
            }

            is CameraEvent.Permission -> requestCameraPermission()
            is CameraEvent.Denied -> handleCameraPermissionDenied()
        }
    }
}
