package io.gallero.sdk.ui.view.generictext

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalnezo.app.android.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.scanbot_sdk_generic_text_camera_view.view.*
import unnamed.AspectRatio
import unnamed.CameraOpenCallback
import unnamed.CameraOrientationMode
import unnamed.DisposableContainer
import unnamed.FrameHandler
import unnamed.FrameResult
import unnamed.GenericTextRecognizer
import unnamed.GenericTextScanner
import unnamed.PreviewMode
import unnamed.Result
import unnamed.ResultValue
import unnamed.Schedulers
import unnamed.TextCameraEnabledConsumer
import unnamed.TextFlashConsumer
import unnamed.TextFrameResultConsumer

/**
 * Camera view for generic text scanning. It forwards button taps and frame results to listener and
 * mirrors the state streams passed to render.
 */
class TextDataScannerView : FrameLayout, GenericTextScanner, FrameHandler.Listener {

    private lateinit var state: GenericTextScanner.State

    private lateinit var frameHandler: FrameHandler

    private lateinit var genericTextRecognizer: GenericTextRecognizer

    override var listener = GenericTextScanner.Listener.NONE
    private val isRunning = AtomicBoolean()
    private val disposables = DisposableContainer()

    companion object {

        // Width to height of 4:1 for the finder overlay, so the scan area is a wide, short strip.
        private val REQUIRED_ASPECT_RATIO = AspectRatio(4.0, 1.0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_generic_text_camera_view, this, true)

        cancelBtn.setOnClickListener { listener.onCancel() }

        flashBtn.setOnClickListener { listener.onFlashToggle() }

        enableCameraBtn.setOnClickListener { listener.onEnableCamera() }

        finder_overlay.setZoomLevel(1.4f)

        // 40 dp converted to pixels for the current screen density, e.g. 40 dp at density 2.0
        // gives 80 px.
        finder_overlay.fixedFinderHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()

        finder_overlay.setRequiredAspectRatios(listOf(REQUIRED_ASPECT_RATIO))

        galleroCameraView.previewMode = PreviewMode.FILL_IN

        galleroCameraView.setCameraOpenCallback(CameraOpenCallback(this))
    }

    /**
     * Every result reaches the listener first, whether it is a success or not. The word preview is
     * only updated on success.
     */
    override fun onFrameResult(result: Result<FrameResult, ResultValue>): Boolean {

        listener.onResult(result)

        when (result) {
            is Result.Success -> {

                // Once a success reports complete text, frameHandler stops handing out frames, so
                // later frames are not processed.
                if (result.value.isComplete && ::frameHandler.isInitialized) {

                    // No further frames are needed once the text is complete
                    frameHandler.isEnabled = false
                }

                // The preview is updated through post, which runs it on the UI thread on a later
                // pass.
                post {

                    with(wordbox_preview) {

                        words = result.value.words

                        invalidate()
                    }
                }
            }
            else -> {
            }
        }
        // Always returns false for every result.
        return false
    }

    /**
     * Each call clears the subscriptions of the previous call and adds three new ones, which stay
     * until the next call or stopScanning.
     */
    override fun render(state: GenericTextScanner.State) {

        this.state = state
        disposables.clear()

        disposables.add(this.state.frameResults
                .subscribeOn(Schedulers.mainThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(TextFrameResultConsumer(this)))

        disposables.add(this.state.isFlashOn
                .subscribeOn(Schedulers.mainThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(TextFlashConsumer(this)))

        disposables.add(this.state.isCameraEnabled
                .subscribeOn(Schedulers.mainThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(TextCameraEnabledConsumer(this)))
    }

    /**
     * Stops scanning by clearing isRunning, calling l on the camera view, and dropping all render
     * subscriptions.
     */
    fun stopScanning() {

        isRunning.set(false)
        this.galleroCameraView.l()
        disposables.clear()
    }

    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()
        // Runs after the superclass detach, so subscriptions end whenever the view leaves the
        // window.
        stopScanning()
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {

        when (cameraOrientationMode) {
            // Only the two listed modes are handled, and each calls its camera view method with
            // true.
            CameraOrientationMode.PORTRAIT -> galleroCameraView.k(true)
            CameraOrientationMode.LANDSCAPE -> galleroCameraView.j(true)
        }
    }

    fun setGenericTextRecognizer(recognizer: GenericTextRecognizer) {

        genericTextRecognizer = recognizer
    }
}
