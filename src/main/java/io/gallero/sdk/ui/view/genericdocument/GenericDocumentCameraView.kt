package io.gallero.sdk.ui.view.genericdocument

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalnezo.app.android.R

import io.gallero.genericdocument.entity.GenericDocumentLibrary
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.f
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.widget.CancelView
import io.gallero.sdk.ui.view.widget.ToastView

import unnamed.AppExtensions
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPreviewMode
import unnamed.CameraScreenBinding
import unnamed.CancelClickListener
import unnamed.CollectingFlow
import unnamed.ContentCollector
import unnamed.CoroutineScopeFactory
import unnamed.DocumentRecognizer
import unnamed.DocumentTypeGroups
import unnamed.EventCollector
import unnamed.FlashAvailableCollector
import unnamed.FlowLauncher
import unnamed.GenericDocumentCameraViewModel
import unnamed.GenericDocumentFrameProcessor
import unnamed.GenericDocumentScanResult
import unnamed.GenericDocumentViewConfiguration
import unnamed.LifecycleOwnerLookup
import unnamed.ListUtils
import unnamed.PermissionBinding
import unnamed.PermissionClickListener
import unnamed.RecognitionFailureTask
import unnamed.RecognitionResult
import unnamed.StatusCollector
import unnamed.ViewBindingUtils
import unnamed.ViewClickRouter
import unnamed.ViewModelScope

/**
 * Camera screen for generic documents; it receives recognition results as a frame processor
 * callback and feeds them into the bound view model's session.
 */
class GenericDocumentCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), GenericDocumentFrameProcessor.ResultCallback {

    var appearanceConfiguration: GenericDocumentViewConfiguration =
            GenericDocumentViewConfiguration.Factory.createDefault(context)

    /**
     * View-binding container of the viewfinder view layout.
     */
    internal val binding: CameraScreenBinding

    /**
     * View-binding container of the permission layout.
     */
    internal val permissionBinding: PermissionBinding
    /**
     * Set by setDocumentRecognizer; reading it before bindViewModel has run throws because it is
     * lateinit.
     */
    lateinit var frameHandler: GenericDocumentFrameProcessor

    /**
     * Set only by bindViewModel; setFlashChecked and onDocumentResult read it, so they need
     * bindViewModel to have run first.
     */
    lateinit var cameraViewModel: GenericDocumentCameraViewModel

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.gallero_sdk_generic_document_camera_view, this, false) as View
        addView(root)

        // Looks up every child view of the layout; the first one missing is reported by its id.
        binding = run {
            // Updated just before each lookup, so when a lookup fails it holds the id of that
            // first missing view.
            var missingId = R.id.camera_permission_view
            val cameraPermissionView: View? = ViewBindingUtils.findChildViewById(R.id.camera_permission_view, root)
            if (cameraPermissionView != null) {
                val cameraPermission = PermissionBinding.bind(cameraPermissionView)
                missingId = R.id.cameraTopToolbar
                val cameraTopToolbar: Toolbar? = ViewBindingUtils.findChildViewById(R.id.cameraTopToolbar, root)
                if (cameraTopToolbar != null) {
                    missingId = R.id.cancelView
                    val cancelView: CancelView? = ViewBindingUtils.findChildViewById(R.id.cancelView, root)
                    if (cancelView != null) {
                        missingId = R.id.finder_center_placeholder
                        val finderCenterPlaceholder: FrameLayout? = ViewBindingUtils.findChildViewById(R.id.finder_center_placeholder, root)
                        if (finderCenterPlaceholder != null) {
                            missingId = R.id.finder_overlay
                            val finderOverlay: FinderOverlayView? = ViewBindingUtils.findChildViewById(R.id.finder_overlay, root)
                            if (finderOverlay != null) {
                                missingId = R.id.flashBtn
                                val flashBtn: CheckableFrameLayout? = ViewBindingUtils.findChildViewById(R.id.flashBtn, root)
                                if (flashBtn != null) {
                                    missingId = R.id.flash_icon
                                    val flashIcon: CheckableImageButton? = ViewBindingUtils.findChildViewById(R.id.flash_icon, root)
                                    if (flashIcon != null) {
                                        missingId = R.id.generic_document_toast_view
                                        val toastView: ToastView? = ViewBindingUtils.findChildViewById(R.id.generic_document_toast_view, root)
                                        if (toastView != null) {
                                            missingId = R.id.gallero_camera_view
                                            val galleroCameraView: GalleroCameraContainerView? = ViewBindingUtils.findChildViewById(R.id.gallero_camera_view, root)
                                            if (galleroCameraView != null) {
                                                // The root is cast to ConstraintLayout, so the
                                                // layout's top element has to be one.
                                                return@run CameraScreenBinding(root as ConstraintLayout, cameraPermission, cameraTopToolbar, cancelView,
                                                        finderOverlay, flashBtn, flashIcon, toastView, galleroCameraView)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a required child view is absent; the message gives the resource
            // name of that missing id.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        permissionBinding = binding.cameraPermissionView
        // Each listener is given this view and an integer that differs per listener.
        binding.cancelView.setOnClickListener(CancelClickListener(this, 2))
        binding.flashBtn.setOnClickListener(ViewClickRouter(this, 1))
        permissionBinding.permissionButton.setOnClickListener(PermissionClickListener(this, 0))

        // On devices without a camera flash the button is made INVISIBLE rather than GONE, so it
        // still takes up its place in the layout.
        binding.flashBtn.setVisibility(if (context.packageManager.hasSystemFeature("android.hardware.camera.flash")) View.VISIBLE else View.INVISIBLE)

        // The finder starts out accepting only DEFAULT_ASPECT_RATIO.
        binding.finderOverlay.setRequiredAspectRatios(ListUtils.listOf(DEFAULT_ASPECT_RATIO))
        AppExtensions.alignFinderWithToolbar(binding.finderOverlay, binding.cameraTopToolbar)
    }

    /**
     * The flows are collected only when a lifecycle owner is found for this view; without one, the
     * view model's flash, status, content and event updates never reach the view.
     */
    fun bindViewModel(viewModel: GenericDocumentCameraViewModel) {
        cameraViewModel = viewModel
        setDocumentRecognizer(viewModel.recognizer)

        val lifeCycleOwner = LifecycleOwnerLookup.find(this)
        if (lifeCycleOwner != null) {
            // Collection is tied to the owner's lifecycle scope, so it stops when that scope ends.
            val scope = CoroutineScopeFactory.lifecycleScope(lifeCycleOwner)
            FlowLauncher.launchIn(CollectingFlow(viewModel.flashAvailable, FlashAvailableCollector(this, null)), scope)
            FlowLauncher.launchIn(CollectingFlow(viewModel.statusFlow, StatusCollector(this, null)), scope)
            FlowLauncher.launchIn(CollectingFlow(viewModel.contentFlow, ContentCollector(this, null)), scope)
            FlowLauncher.launchIn(CollectingFlow(viewModel.eventFlow, EventCollector(this, null)), scope)
        }
    }

    /**
     * Calling this again detaches this view from the earlier frame handler, then attaches to a
     * processor of the same class already on the camera view, or to a new one built from the
     * recognizer.
     */
    private fun setDocumentRecognizer(recognizer: DocumentRecognizer) {
        if (::frameHandler.isInitialized) {
            // resultHandlers is locked for every change here, because it may be read from a
            // different thread.
            synchronized(frameHandler.resultHandlers) {
                frameHandler.resultHandlers.clear()
            }
            binding.galleroCameraView.a(frameHandler);
        }
        val cameraView = binding.galleroCameraView
        // An existing processor is reused even when it was built with a different recognizer; the
        // recognizer argument only matters when a new processor has to be created.
        var handler = cameraView.b(GenericDocumentFrameProcessor::class.java)
        if (handler == null) {
            handler = GenericDocumentFrameProcessor(recognizer)
        }
        cameraView.k(handler)
        frameHandler = handler
        synchronized(handler.resultHandlers) {
            handler.resultHandlers.add(this)
        }
    }

    /**
     * Always returns false, whatever the result is.
     */
    override fun onDocumentResult(result: RecognitionResult<GenericDocumentScanResult, f>): Boolean {
        val viewModel = cameraViewModel
        if (result is RecognitionResult.Success) {
            val scanResult = result.value as GenericDocumentScanResult
            if (scanResult.status == GenericDocumentScanResult.Status.Success) {
                val session = viewModel.session
                val document = scanResult.document
                if (document != null) {
                    val type = document.type
                    // The group whose root document types contain the recognized type.
                    val group = DocumentTypeGroups.groups.firstOrNull { candidate ->
                        candidate.rootDocumentTypes.any { rootType -> rootType.type == type }
                    } ?: return false
                    val currentGroup = session.documentGroup
                    // Once the session is tied to a group, documents belonging to another group
                    // are dropped, so each session holds a single group.
                    if (currentGroup != null && group != currentGroup) {
                        return false
                    }
                    session.documentGroup = group
                    GenericDocumentLibrary.wrapperFromGenericDocument(document)
                    // Keyed by type, so a second scan of the same type replaces the first.
                    session.documents[type] = document
                    session.notifyDocumentsChanged()
                } else {
                    // A successful status with no document still notifies, so observers see an
                    // update.
                    session.notifyDocumentsChanged()
                }
            }
        } else if (result is RecognitionResult.Failure) {
            // Failures are handled asynchronously in the view model's scope, not on the thread
            // that delivered the result.
            AppExtensions.launch(ViewModelScope.of(viewModel), null, null, RecognitionFailureTask(viewModel, null), 3)
        }
        return false
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        binding.galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    fun setFlashChecked(isChecked: Boolean) {
        // When flash is unavailable the call does nothing, and the button keeps its current
        // checked state.
        if (cameraViewModel.flashAvailable.value) {
            binding.flashBtn.setChecked(isChecked)
            binding.galleroCameraView.p(isChecked)
        }
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        val galleroCameraContainerView = binding.galleroCameraView;
        // Chosen by ordinal; constants other than the first two do nothing.
        when (cameraOrientationMode.ordinal) {
            0 -> galleroCameraContainerView.l()
            1 -> galleroCameraContainerView.h()
        }
    }

    fun setCameraModule(cameraModule: CameraModule) {
        binding.galleroCameraView.setCameraModule(cameraModule);
    }

    /**
     * The camera view is called before super.onDetachedFromWindow.
     */
    override fun onDetachedFromWindow() {
        binding.galleroCameraView.r()
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmField
        val DEFAULT_ASPECT_RATIO = AspectRatio(320.0, 218.0)

        @JvmStatic
        fun showToast(view: GenericDocumentCameraView, text: String) {
            val binding = view.binding
            binding.genericDocumentToastView.setToastBackgroundColor(view.appearanceConfiguration.toastBackgroundColor)
            val textColor = view.appearanceConfiguration.toastTextColor
            val toastView = binding.genericDocumentToastView
            toastView.setTextColor(textColor)
            toastView.a.setText(text)
            toastView.setVisibility(View.VISIBLE)
            // Restart the hide timer of the toast.
            val hideRunnable = toastView.b
            toastView.removeCallbacks(hideRunnable)
            toastView.postDelayed(hideRunnable, 4000L)
        }
    }
}
