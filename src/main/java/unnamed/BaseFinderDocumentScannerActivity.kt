package unnamed

import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.Serializable

internal abstract class BaseFinderDocumentScannerActivity : BaseCameraActivity() {

    private lateinit var binding: FinderCameraBinding

    internal val viewModel: CameraPermissionState by ViewModelLazy(
        CameraPermissionState::class,
        { viewModelStore },
        { factory }
    )

    internal val cameraViewModel: DocumentScannerCameraViewModel by ViewModelLazy(
        DocumentScannerCameraViewModel::class,
        { viewModelStore },
        { factory }
    )

    private val configuration = BooleanArgumentMap()

    lateinit var factory: ViewModelProvider.Factory

    abstract fun handleCameraEvent(event: SnapEvent.CloseSnapping)

    override fun create(savedInstanceState: Bundle?) {

        // Only keys known to BooleanArgumentKey are copied; a bundle key that is present but holds
        // null fails on the non-null assertion.
        intent.getBundleExtra("CUSTOM_CONFIGURATION")?.let { bundle ->
            val map = HashMap<String, Serializable>()
            BooleanArgumentKey.values()
                .filter { bundle.containsKey(it.key) }
                .forEach { map[it.key] = bundle.getSerializable(it.key)!! }
            configuration.override(map)
        }

        // The content view is set before super.onCreate, and the configuration override is applied
        // before inflation, so both are ready when the base class runs.
        binding = FinderCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        val cameraUiSettings = getCameraUiSettings()
        with(binding) {
            view.applyCameraUiSettings(cameraUiSettings)
        }

        viewModel.cameraPermissionGranted.onEach {
            cameraViewModel.isLoading.value = it
        }.launchIn(lifecycleScope)

        viewModel.eventChannel.events.onEach { handleEvent(it) }.launchIn(lifecycleScope)

        cameraViewModel.eventChannel.events.onEach { handleEvent(it) }.launchIn(lifecycleScope)

        configuration.configure(this, binding, cameraViewModel)

        // Progress defaults to on and polygon to off, so without overrides the finder view
        // controller shows auto-snap progress.
        val polygonProgressEnabled = configuration.map["polygonProgressEnabled"] as? Boolean
            ?: true
        val polygonEnabled = configuration.map["polygonEnabled"] as? Boolean ?: false
        val documentScannerView = binding.view.binding.documentScannerView
        // Exactly one of the polygon and the finder controller shows auto-snap progress, never
        // both; with progress disabled neither does.
        documentScannerView.polygonConfiguration.setAutoSnapProgressEnabled(
            polygonProgressEnabled && polygonEnabled
        )
        documentScannerView.finderViewController.setAutoSnapProgressEnabled(
            polygonProgressEnabled && polygonEnabled.not()
        )

        with(binding) {
            view.scanner = viewModel
            // The permission flow is collected in the view's own lifecycle scope; if the view has
            // no tree lifecycle owner yet, updateScannerState is never wired.
            view.findViewTreeLifecycleOwner()?.lifecycleScope?.let { scope ->
                viewModel.cameraPermissionGranted.onEach(view::updateScannerState).launchIn(scope)
            }
            view.bindViewModel(cameraViewModel)
        }
    }

    override fun onFinishScanning() {
        cameraViewModel.finalizePagesAndClose()
    }

    private fun handleEvent(event: BatchScanEvent) {
        when (event) {
            is SnapEvent.CloseSnapping -> handleCameraEvent(event)
            ScannerEvent.Done -> onDone()
            ScannerEvent.Cancel -> onCancel()
            PageEvent.Previews -> onPreview()
            PageEvent.Retake -> onRetake()
        }
    }

    /**
     * Back goes through the view model so cancel arrives as a ScannerEvent.Cancel on the event
     * channel, not as an immediate finish.
     */
    override fun onBackPressed() {
        cameraViewModel.onCancelClicked()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val cvm = cameraViewModel
        // The key is handled here only when the camera view model claims it; otherwise default key
        // handling runs.
        return if (cvm.onKeyEvent(keyCode)) true else super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 2726 reach the permission state.
        if (requestCode == 2726) {
            viewModel.onPermissionResult()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onActivityStart()
    }

    override fun onStop() {
        super.onStop()
        // Loading is cleared on stop; it is set again from the permission flow while the activity
        // is collecting.
        cameraViewModel.isLoading.value = false
    }
}
