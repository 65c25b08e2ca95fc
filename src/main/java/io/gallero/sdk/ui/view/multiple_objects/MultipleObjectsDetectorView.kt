package io.gallero.sdk.ui.view.multiple_objects

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalnezo.app.android.R
import io.gallero.sdk.camera.GalleroCameraView
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BatchModeConsumer
import unnamed.CameraOpenCallback
import unnamed.CameraOrientationMode
import unnamed.DetectedObjectsConsumer
import unnamed.DisposableContainer
import unnamed.MultipleObjectsDetector
import unnamed.MultipleObjectsDetectorState
import unnamed.MultipleObjectsListener
import unnamed.MultipleObjectsPresenter
import unnamed.MultipleObjectsView
import unnamed.NoOpMultipleObjectsListener
import unnamed.OpenCameraRunnable
import unnamed.PairCombiner
import unnamed.PreviewMode
import unnamed.Schedulers
import unnamed.SnappedPagesCountConsumer
import unnamed.UpdateCameraStateRunnable

class MultipleObjectsDetectorView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    MultipleObjectsView {

    /**
     * Read once from resources in init, after the layout is inflated.
     */
    val snappedPagesCountFormat: String
    val cameraOpened = AtomicBoolean(false)
    val disposables = DisposableContainer()

    var listener: MultipleObjectsListener = NoOpMultipleObjectsListener
    var state: MultipleObjectsDetectorState = MultipleObjectsDetectorState()
        private set
    var presenter: MultipleObjectsPresenter? = null
    var multipleObjectsDetector: MultipleObjectsDetector? = null
    var saveButtonFormat: String? = null

    /**
     * The index picks which listener callback fires; it must match the order the buttons are wired
     * in init.
     */
    private class ButtonClickListener internal constructor(private val index: Int, private val detector: MultipleObjectsDetectorView) : View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> detector.listener.onCancel()
                1 -> detector.listener.onSave()
                2 -> detector.listener.onBatchToggled()
                3 -> detector.listener.onFlashToggled()
                // Index 4 is bound to enableCameraBtn in init; any index outside 0..4 throws when
                // clicked.
                4 -> detector.listener.onEnableCamera()
                else -> throw NullPointerException()
            }
        }
    }

    data class CameraPictureProcessingState(val pictureProcessing: Boolean, val isBatch: Boolean) {
        companion object {
            val PictureProcessingStateFactory = PairCombiner { pictureProcessing: Boolean, isBatch: Boolean -> CameraPictureProcessingState(pictureProcessing, isBatch) }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_multiple_objects_detector_view, this, true)

        snappedPagesCountFormat = resources.getString(R.string.multiple_object_detector_snapped_pages_count_format)

        findViewById<TextView>(R.id.cancelButton).setOnClickListener(ButtonClickListener(0, this))
        findViewById<TextView>(R.id.saveButton).setOnClickListener(ButtonClickListener(1, this))
        findViewById<View>(R.id.batchButton).setOnClickListener(ButtonClickListener(2, this))
        findViewById<View>(R.id.flashButton).setOnClickListener(ButtonClickListener(3, this))
        findViewById<View>(R.id.enableCameraBtn).setOnClickListener(ButtonClickListener(4, this))

        findViewById<GalleroCameraView>(R.id.cameraView).f { image: ByteArray, i: Int ->
            findViewById<GalleroCameraView>(R.id.cameraView).p(false)

            listener.onPictureTaken(image, i)
        }

        findViewById<GalleroCameraView>(R.id.cameraView).setPreviewMode(PreviewMode.FILL_IN)

        findViewById<GalleroCameraView>(R.id.cameraView).setCameraOpenCallback(object : CameraOpenCallback {
            override fun onCameraOpened() {
                // The flag is set before the delayed runnables are posted, so it already reads
                // true when they run.
                cameraOpened.set(true)

                // Follow-up work is posted with a delay once the camera is open
                findViewById<GalleroCameraView>(R.id.cameraView).postDelayed(OpenCameraRunnable(this@MultipleObjectsDetectorView), 300)

                // The state refresh runs 1000 ms after opening, later than the 300 ms runnable
                // posted just before it, so it always follows that work.
                findViewById<GalleroCameraView>(R.id.cameraView).postDelayed(UpdateCameraStateRunnable(this@MultipleObjectsDetectorView), 1000)
            }
        })
    }

    override fun render(viewState: Any) {
        // The cast throws ClassCastException if the presenter passes anything other than
        // MultipleObjectsDetectorState.
        state = viewState as MultipleObjectsDetectorState
        // Each render drops the subscriptions of the previous one and adds three new ones; release
        // clears them too.
        disposables.clear()
        disposables.add(state.detectedObjects.y(Schedulers.main()).s(Schedulers.main())
            .u(DetectedObjectsConsumer(this)))
        disposables.add(state.snappedPagesCount.y(Schedulers.main()).s(Schedulers.main())
            .u(SnappedPagesCountConsumer(this)))
        disposables.add(state.batchMode.y(Schedulers.main()).s(Schedulers.main())
            .u(BatchModeConsumer(this)))
    }

    fun release() {
        cameraOpened.set(false)
        // cameraOpened is cleared before the camera view call, so code checking the flag stops
        // treating the camera as open from here on.
        findViewById<GalleroCameraView>(R.id.cameraView).l()
        // Clearing the container drops every subscription added by render, so later updates do not
        // reach a released view.
        disposables.clear()
    }

    /**
     * Release runs before the superclass detach, while the view is still attached.
     */
    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        // Only Landscape and Portrait change the camera view; any other mode is ignored.
        when (cameraOrientationMode) {
            CameraOrientationMode.Landscape -> {
                findViewById<GalleroCameraView>(R.id.cameraView).k(true)
            }

            CameraOrientationMode.Portrait -> {
                findViewById<GalleroCameraView>(R.id.cameraView).j(true)
            }

            else -> {}
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: PreviewMode) {
        findViewById<GalleroCameraView>(R.id.cameraView).setPreviewMode(cameraPreviewMode)
    }

    fun setMultipleObjectsDetectorParams(params: MultipleObjectsDetector.Params) {
        // Without a detector set, the new params are dropped and not stored for later.
        multipleObjectsDetector?.updateParams(params)
    }


    companion object {
        const val INITIAL_INDEX: Int = 0
    }
}
