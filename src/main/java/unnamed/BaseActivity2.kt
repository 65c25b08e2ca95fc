package unnamed

import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.os.Bundle
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.camera.GalleroCameraContainerView

/**
 * Subclasses cannot override initView, onRequestPermissionsResult, onStart or onStop. factory must
 * be set before either view model is first read, because both lazy delegates use it on first
 * access.
 */
abstract class BaseActivity2 : RtuUiActivity() {

    lateinit var factory: ModelProvider.Factory
    private lateinit var binding: ActivityBinding

    private val scannerViewModel by StoreViewModelLazy(MrzViewModel::class, { viewModelStore }, { factory })
    private val permissionViewModel by StoreViewModelLazy(CheckModule::class, { viewModelStore }, { factory })
    private val bleepPlayer by lazy { SoundEffectPlayer(this) }

    private val customConfig = ConfigHolder2().apply {
        configuration = HashMap()
        soundEnabled = true
    }

    final override fun initView(extras: Bundle?) {
        // Only bundle keys that match a ScannerOption key are copied. Null values are skipped, and
        // without the extra the defaults stay: an empty configuration with sound on.
        val customConfiguration: Bundle? = intent.getBundleExtra("CUSTOM_CONFIGURATION")
        if (customConfiguration != null) {
            val map = HashMap<String, Any>()
            ScannerOption.values()
                .filter { customConfiguration.containsKey(it.key) }
                .forEach { option ->
                    customConfiguration.getSerializable(option.key)?.let { value -> map[option.key] = value }
                }
            customConfig.replaceAll(map)
        }

        // Setting up the layout
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // super.onCreate runs after setContentView, so the inflated layout is already attached
        // when the base class initialises.
        super.onCreate(extras)

        // the camera ui settings are only fetched; the preview is set up with fixed values
        with(getCameraUiSettings()) {
            val cameraView = binding.mrzCameraView
            cameraView.d.cameraContainer.apply {
                setCameraType(GalleroCameraContainerView.a.CAMERA_X)
                setPreviewMode(CameraPreviewMode.FILL_IN)
                setCameraOpenCallback(CameraOpenAction(cameraView, 3))
            }
        }

        // Observe state changes
        launchIn(OnEachFlow(permissionViewModel.permissionState) { granted: Boolean ->
            emitValue(granted, scannerViewModel.torchState, null)
        }, lifecycleScopeOf(this))

        // Scanner and permission events both go through dispatchScanEvent and are collected in
        // this activity's lifecycle scope.
        launchIn(OnEachFlow(scannerViewModel.commandQueue.events) { event: BatchScanEvent ->
            dispatchScanEvent(event)
        }, lifecycleScopeOf(this))

        launchIn(OnEachFlow(permissionViewModel.permissionRequester.events) { event: BatchScanEvent ->
            dispatchScanEvent(event)
        }, lifecycleScopeOf(this))

        with(binding) {
            val viewModel = scannerViewModel
            // apply every custom option to the camera view
            customConfig.apply {

                for (option in ScannerOption.values()) {
                    val cameraView = mrzCameraView
                    // Options are matched by ordinal, so reordering ScannerOption changes which
                    // binder each option gets. Ordinals above 17 are ignored.
                    when (option.ordinal) {
                        0 -> bind(option, ViewModelOptionAction(viewModel, this, option, 5))
                        1 -> bind(option, ConfigOptionAction(this, option))
                        2 -> bind(option, CameraViewOptionAction(cameraView, this, option, 7))
                        3 -> bind(option, CameraViewOptionBinder(cameraView, this, option, 8))
                        4 -> bind(option, CameraViewOptionApplier(cameraView, this, option, 5))
                        5 -> bind(option, ActivityOptionAction(this, option, this@BaseActivity2, cameraView, 1))
                        // Ordinal 6 is applied once from the current configuration instead of
                        // being bound, so only the value present at this point is used.
                        6 -> {
                            // the top bar buttons fall back to the accent color
                            val color = if (configuration.containsKey("topBarButtonsColor")) {
                                // Throws if the stored value is not an Int.
                                configuration["topBarButtonsColor"] as Int
                            } else {
                                this@BaseActivity2.getColor(R.color.gallero_sdk_colorAccent)
                            }
                            // Pressed, checked and unchecked states all map to one color, so the
                            // tint never changes with state.
                            val colorList = ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_pressed),
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                                ),
                                intArrayOf(color, color, color)
                            )
                            cameraView.cameraBinding.flashToggle.setColorFilter(colorList)
                            cameraView.cameraBinding.cancelButton.applyColors(colorList, color)
                            cameraView.permissionBinding.permissionButton.setTextColor(color)
                            cameraView.permissionBinding.settingsButton.setTextColor(color)
                            cameraView.permissionBinding.cameraIcon.setColorFilter(color)
                        }
                        7 -> bind(option, CameraViewOptionHandler(cameraView, this, option, 9))
                        8 -> bind(option, CameraViewConfigAction(2, cameraView, this))
                        9 -> bind(option, CameraViewOptionSetter(cameraView, this, option, 10))
                        10 -> bind(option, CameraViewOptionUpdater(cameraView, this, option, 6))
                        11 -> bind(option, CameraViewOptionCallback(cameraView, this, option, 9))
                        12 -> bind(option, CameraViewOptionTask(cameraView, this, option, 7))
                        13 -> bind(option, CameraViewOptionRunner(cameraView, this, option, 8))
                        14 -> bind(option, CameraViewOptionHook(cameraView, this, option, 8))
                        15 -> bind(option, CameraViewOptionJob(cameraView, this, option, 5))
                        16 -> bind(option, CameraViewOptionStep(cameraView, this, option, 4))
                        17 -> bind(option, ConfigViewOptionAction(this, option, cameraView, 9))
                        else -> {}
                    }
                }
            }

            // load or release the bleep sound depending on the configuration
            val soundEnabled = customConfig.soundEnabled
            bleepPlayer.apply {
                val wasEnabled = enabled
                // Going from off to on creates the player. Any change to off releases and clears
                // it. On to on keeps the existing player.
                if (!wasEnabled || !soundEnabled) {
                    if (!wasEnabled && soundEnabled) {
                        mediaPlayer = MediaPlayer.create(context, R.raw.bleep)
                    } else if (!soundEnabled) {
                        mediaPlayer?.release()
                        mediaPlayer = null
                    }
                }
                enabled = soundEnabled
            }

            mrzCameraView.a(scannerViewModel)

            val permissionModel = permissionViewModel
            val cameraView = mrzCameraView
            cameraView.setPermissionViewModel(permissionModel)
            // Without a lifecycle owner, the camera view's permission state is not observed.
            findLifecycleOwner(cameraView)?.let { owner ->
                launchIn(
                    OnEachFlow(permissionModel.permissionState, PermissionStateAction(cameraView, null)),
                    lifecycleScopeOf(owner)
                )
            }
        }
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for any other request code are ignored.
        if (requestCode == 2726) {
            permissionViewModel.cameraPermissionChanged()
        }
    }

    final override fun onStart() {
        super.onStart()
        permissionViewModel.checkPermission()
    }

    final override fun onStop() {
        // Each stop releases the sound player and resets the torch state. onStart checks
        // permission again.
        bleepPlayer.release()
        scannerViewModel.torchState.updateState(null, false)
        super.onStop()
    }

    private fun dispatchScanEvent(event: BatchScanEvent) {
        when (event) {
            ScannerEvent.Cleanup -> handleCleanup()
            is MrzScanEvent.DocumentCaptured -> with(bleepPlayer) {
                // The completion action is set before playSound, so it is in place when playback
                // ends.
                onPlayFinished = BleepCompleteAction(0, this@BaseActivity2, event.result)
                playSound()
            }
            ScannerEvent.Error -> handleError()
            // Event types not listed here are dropped.
            PermissionEvent.PermissionCheck -> DO_PERMISSION_CHECK()
            PermissionEvent.PermissionDenied -> DO_HANDLE_MISSING_PERMISSION()
            else -> {}
        }
    }
}
