package io.gallero.sdk.ui.view.mrz

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalnezo.app.android.R

import io.gallero.mrzscanner.model.MRZGenericDocument
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.f
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.widget.CancelView

import unnamed.CameraBinding
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPreviewMode
import unnamed.CameraViewModel
import unnamed.CancelClickListener
import unnamed.CollectingFlow
import unnamed.CoroutineScopeFactory
import unnamed.DescriptionBinding
import unnamed.FinderOverlayUtils
import unnamed.FlashClickListener
import unnamed.FlowLauncher
import unnamed.ListUtils
import unnamed.MrzDocumentObserver
import unnamed.MrzErrorObserver
import unnamed.MrzScanner
import unnamed.MrzScannerHost
import unnamed.MrzStatusObserver
import unnamed.MrzViewModel
import unnamed.PermissionBinding
import unnamed.PermissionClickListener
import unnamed.PermissionViewModel
import unnamed.RecognitionResult
import unnamed.ViewBindingUtils
import unnamed.ViewLifecycleUtils

/**
 * A view that handles MRZ document scanning using the live camera stream.
 */
open class MRZCameraView : FrameLayout, MrzScannerHost.MrzResultListener {

    val cameraBinding: CameraBinding
    val descriptionBinding: DescriptionBinding
    val permissionBinding: PermissionBinding

    lateinit var cameraViewModel: CameraViewModel
    lateinit var permissionViewModel: PermissionViewModel

    private var scannerHost: MrzScannerHost? = null

    private val galleroCameraView: GalleroCameraContainerView get() = cameraBinding.galleroCameraView

    companion object {
        /**
         * Aspect ratio required for the finder overlay.
         */
        val mrzAspectRatio: AspectRatio = AspectRatio(296.0, 60.0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout is inflated into this view (attachToRoot is true), so the root child is
        // looked up by its ID rather than taken from the return value.
        val view = LayoutInflater.from(context).inflate(getLayoutRes(), this, true)
            .findViewById<View>(R.id.cameraRootLayout)

        // Finds a required child of the root view and fails the way a generated view binding does
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            // A missing ID throws at construction, naming the resource, so a custom layout from
            // getLayoutRes must still contain every ID requested here.
            return ViewBindingUtils.findChildViewById(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val permission = PermissionBinding.bind(requireChild(R.id.camera_permission_view))
        val rootLayout = view as ConstraintLayout
        val toolbar = requireChild<Toolbar>(R.id.cameraTopToolbar)
        val cancelView = requireChild<CancelView>(R.id.cancelView)
        // This child is only checked for presence; it is not kept in any binding.
        requireChild<ConstraintLayout>(R.id.finder_bottom_placeholder)
        val finderOverlay = requireChild<FinderOverlayView>(R.id.finder_overlay)
        val flashButton = requireChild<CheckableFrameLayout>(R.id.flashBtn)
        val flashIcon = requireChild<CheckableImageButton>(R.id.flash_icon)
        requireChild<ConstraintLayout>(R.id.relativeLayout)
        val cameraView = requireChild<GalleroCameraContainerView>(R.id.gallero_camera_view)
        // The permission binding is built first so that the camera binding and permissionBinding
        // share one instance.
        cameraBinding = CameraBinding(
            rootLayout, permission, toolbar, cancelView, finderOverlay, flashButton, flashIcon, cameraView
        )
        descriptionBinding = DescriptionBinding(rootLayout, requireChild<TextView>(R.id.finder_description))
        permissionBinding = permission

        cancelView.setOnClickListener(CancelClickListener(this, 2))
        flashButton.setOnClickListener(FlashClickListener(this, 2))
        // INVISIBLE rather than GONE keeps the button's space, so constrained siblings keep their
        // positions on devices with no flash.
        flashButton.visibility =
            if (context.packageManager.hasSystemFeature("android.hardware.camera.flash")) View.VISIBLE else View.INVISIBLE
        permissionBinding.permissionButton.setOnClickListener(PermissionClickListener(this, 2))
        // The finder only accepts the MRZ ratio, 296 by 60, which is roughly 4.9 to 1.
        finderOverlay.setRequiredAspectRatios(ListUtils.listOf(mrzAspectRatio))
        FinderOverlayUtils.adjustToToolbar(finderOverlay, toolbar)
    }

    private fun setMrzScanner(scanner: MrzScanner) {
        // An existing MrzScannerHost on the camera is reused, so the scanner passed in is ignored
        // whenever a host is already attached.
        val current = galleroCameraView.b(MrzScannerHost::class.java)
        val host = current ?: MrzScannerHost(scanner)
        galleroCameraView.k(host)
        scannerHost = host
        // The handler list is locked because results can arrive while the list is being modified.
        // Calling this again adds this view another time.
        synchronized(host.resultHandlers) {
            host.resultHandlers.add(this)
        }
    }

    /**
     * Binds the view to the provided view model.
     */
    fun bindViewModel(viewModel: MrzViewModel) {
        // This must come before setMrzScanner, because onMrzResult reads cameraViewModel as soon
        // as this view is registered.
        cameraViewModel = viewModel
        setMrzScanner(viewModel.mrzScanner)

        val lifecycleOwner = ViewLifecycleUtils.findLifecycleOwner(this)
        // With no lifecycle owner, no flows are collected, so document, status and error updates
        // never reach this view.
        if (lifecycleOwner != null) {
            val coroutineScope = CoroutineScopeFactory.fromLifecycleOwner(lifecycleOwner)
            FlowLauncher.launchIn(CollectingFlow(viewModel.documentFlow, MrzDocumentObserver(this, null)), coroutineScope)
            FlowLauncher.launchIn(CollectingFlow(viewModel.statusFlow, MrzStatusObserver(this, null)), coroutineScope)
            FlowLauncher.launchIn(CollectingFlow(viewModel.errorFlow, MrzErrorObserver(this, null)), coroutineScope)
        }
    }

    /**
     * Called for every recognition of MRZ document.
     */
    final override fun onMrzResult(result: RecognitionResult<MRZGenericDocument, f>): Boolean {
        cameraViewModel.handleResult(result)
        // Returning false on every result leaves the result unclaimed by this view.
        return false
    }

    /**
     * Switches the flash on or off when the camera view model allows it.
     */
    fun setFlashEnabled(enable: Boolean) {
        // Flash changes are dropped while the camera is not open, and the toggle keeps its old
        // state. If bindViewModel has not run, the lateinit throws.
        if (cameraViewModel.cameraOpenState().value) {
            cameraBinding.flashToggle.apply { isChecked = enable }
            galleroCameraView.p(enable)
        }
    }

    open fun getLayoutRes(): Int = R.layout.gallero_sdk_mrz_camera_view

    final override fun onDetachedFromWindow() {
        // The camera is released before the superclass detach runs.
        galleroCameraView.r()
        super.onDetachedFromWindow()
    }

    /**
     * Specify which camera module will be used for the camera view initialization.
     */
    open fun setCameraModule(cameraModule: CameraModule) {
        galleroCameraView.setCameraModule(cameraModule)
    }

    /**
     * Specify the strategy of how the camera preview will be zoomed into.
     */
    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    /**
     * Specify the lock orientation mode of the camera preview.
     */
    open fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        // Only the first two ordinals are handled; any other mode is ignored.
        when (cameraOrientationMode.ordinal) {
            0 -> galleroCameraView.l()
            1 -> galleroCameraView.h()
        }
    }
}
