package unnamed

import android.os.Bundle
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.view.generictext.TextDataCameraView
import java.io.Serializable

abstract class GenericTextCameraActivity : RtuUiActivity() {
    /**
     * Both view models are created from viewModelStore through factory, which is lateinit. It must
     * be assigned before either view model is first read.
     */
    val recognitionViewModel by LazyViewModel(CheckModule::class, { viewModelStore }, { factory })
    val draftViewModel by LazyViewModel(DraftViewModel::class, { viewModelStore }, { factory })

     val extrasCache = ConfigurationCache(19)
    lateinit var binding: GenericTextCameraBinding
    lateinit var factory: ViewModelFactories.Factory

    final override fun initView(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only ScannerConfigKey entries found in the bundle with a non-null serializable value are
        // collected into extrasCache. Without the bundle this step is skipped.
        val configurationDataBundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")
        if (configurationDataBundle != null) {
            val configuredValues = HashMap<String, Serializable>().apply {
                ScannerConfigKey.values()
                    .filter { configurationDataBundle.containsKey(it.key) }
                    .forEach { key ->
                        configurationDataBundle.getSerializable(key.key)
                            ?.let { this@apply[key.key] = it }
                    }
            }
            extrasCache.values = configuredValues
        }
        // The layout is inflated without a parent. A null result throws rather than failing later.
        val rootView = layoutInflater.inflate(
            com.dalnezo.app.android.R.layout.gallero_sdk_activity_generic_text_camera,
            null,
            false
        ) ?: throw NullPointerException("rootView")
        // The layout root must be a TextDataCameraView, or this cast throws ClassCastException.
        val cameraView = rootView as TextDataCameraView
        binding = GenericTextCameraBinding(cameraView, cameraView)

        val cameraUiSettings = getCameraUiSettings()
        val cameraContainer = cameraView.c.cameraContainer
        cameraContainer.setCameraType(GalleroCameraContainerView.a.CAMERA_X)
        cameraContainer.setPreviewMode(PreviewMode.FILL_IN)
        cameraContainer.setCameraOpenCallback(CameraOpenCallback(cameraView))

        setContentView(binding.root)

        // Creates the draft view model once the view is set.
        draftViewModel.pageStorage
    }


    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the result for request code 2726 reaches the recognition view model.
        if (requestCode == 2726) recognitionViewModel.cameraPermissionChanged()
    }

    final override fun onStart() {
        super.onStart()
        // Permission is checked again on every start, not just on creation.
        recognitionViewModel.checkPermission()
    }

    final override fun onStop() {
        // The capture trigger is reset before super.onStop runs.
        draftViewModel.captureImageTrigger.updateState(null, false)
        super.onStop()
    }
}
