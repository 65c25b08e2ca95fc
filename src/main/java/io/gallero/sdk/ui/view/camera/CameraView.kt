package io.gallero.sdk.ui.view.camera

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dalnezo.app.android.R
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import unnamed.CameraContract
import unnamed.CameraOpenCallback
import unnamed.CameraOrientationMode
import unnamed.CameraViewListener
import unnamed.ContourDetectorBuilder
import unnamed.ContourDetectorController
import unnamed.AutoSnapController
import unnamed.DisposableContainer
import unnamed.PreviewMode
import unnamed.Result
import unnamed.Schedulers
import unnamed.SettingsConsumer
import unnamed.ShutterConsumer
import unnamed.StateConsumer
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class CameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), CameraContract {

    /**
     * Groups the three toggles that together define the camera mode.
     */
    data class CameraMode(val autoSnapping: Boolean, val pictureProcessing: Boolean, val multiPage: Boolean)

    companion object {
        @JvmField
        val defaultFlag: Int = 0
    }

    /**
     * Read from the result handler on the hint view's thread and written by
     * setIgnoreBadAspectRatio.
     */
    private var ignoreBadAspectRatio: Boolean = false

    var shutterButtonHidden: Boolean = false
    var pageText: String = ""
    var hintTooDark: String = ""
    var hintTooNoisy: String = ""
    var hintNothingDetected: String = ""
    var hintBadAspectRatio: String = ""
    var hintBadAngles: String = ""
    var hintTooSmall: String = ""
    var hintDontMove: String = ""

    private var state : CameraContract.State = CameraContract.State()
    private var listener : CameraContract.Listener = CameraContract.Listener.noOp
    /**
     * Cleared by release; this file never sets it to true.
     */
    private val scanning = AtomicBoolean(false)
    private val detectorController: ContourDetectorController
    private val autoSnapController: AutoSnapController
    private val handler: Handler
    /**
     * The last result whose hint was applied, or null when no hint is showing or after it timed
     * out.
     */
    private var lastResult: DetectionResult? = null

    /**
     * Resetting lastResult here lets a repeat of the last detection result show its hint again
     * once it has been hidden.
     */
    private val hideHintAction = {
        with(findCachedView(R.id.hint) as TextView) {
            visibility = View.GONE
            lastResult = null
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Maps a fixed index to a listener callback: 0 cancel, 1 save, 2 auto-snap toggle, 3
     * multi-page toggle, 4 flash toggle, 5 enable camera. Any other index throws when clicked. The
     * listener is read at click time, so a later setListener takes effect without rewiring the
     * buttons.
     */
    class ClickHandler(private val index: Int, private val owner: Any) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(index) {
                0 -> (owner as CameraView).listener.onCancel()
                1 -> (owner as CameraView).listener.onSave()
                2 -> (owner as CameraView).listener.onAutoSnapToggle()
                3 -> (owner as CameraView).listener.onMultiPageToggle()
                4 -> (owner as CameraView).listener.onFlashToggle()
                5 -> (owner as CameraView).listener.onEnableCamera()
                else -> throw NullPointerException()
            }
        }
    }

    private val disposables = DisposableContainer()

    /**
     * Caches view lookups by id, creating the map on first use. A null lookup is stored as null
     * and looked up again on the next call, so calling this before inflation does not pin a
     * missing view.
     */
    private fun findCachedView(id: Int) : View? {
        var view : View? = null
        if(viewCache == null) {
            viewCache = HashMap()
        }

        view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }

        return view;
    }

    /**
     * Runs for each contour detection result. The UI work is posted to the hint view because the
     * handler itself may be called off the main thread.
     */
    val contourDetectorResultHandler = ContourDetectorController.ResultHandler {
        when (it) {
            is Result.Success -> {
                with(findCachedView(R.id.hint) as TextView) {
                    post {
                        val recent = it.value.result
                        // Only a change of detection result updates the hint, so a steady stream
                        // of identical frames does not restart the hide timer or re-read theme
                        // attributes on every frame.
                        if(lastResult != recent) {
                            // Drops the pending hide from the previous hint so it cannot hide the
                            // new text early. Passing null clears every callback and message on
                            // this handler, not just the hide action.
                            this@CameraView.handler.removeCallbacksAndMessages(null)
                            // branches follow the ordinals of DetectionResult
                            when(recent.ordinal) {
                                0 ->
                                    if(hintDontMove == "") {
                                        // The TypedArray is recycled in finally, so it is released
                                        // even if reading the resource id throws.
                                        setText(
                                                this@CameraView.context
                                                        .obtainStyledAttributes(arrayOf(R.attr.dont_move_hint)
                                                                        .toIntArray())
                                                        .run { try { getResourceId(0, 0) } finally { recycle() } })
                                    } else {
                                        setText(hintDontMove)
                                    }
                                1 ->
                                    if(hintTooSmall == "") {
                                        setText(
                                                this@CameraView.context
                                                        .obtainStyledAttributes(arrayOf(R.attr.too_small_hint)
                                                                        .toIntArray())
                                                        .run { try { getResourceId(0, 0) } finally { recycle() } })
                                    } else {
                                        setText(hintTooSmall)
                                    }
                                2 ->
                                    if (hintBadAngles == "") {
                                        setText(
                                                this@CameraView.context
                                                        .obtainStyledAttributes(arrayOf(R.attr.bad_angles_hint)
                                                                        .toIntArray())
                                                        .run { try { getResourceId(0, 0) } finally { recycle() } })
                                    } else {
                                        setText(hintBadAngles)
                                    }
                                // With ignoreBadAspectRatio set, a bad aspect ratio is shown as
                                // the "don't move" hint. This keeps the text in line with the
                                // auto-snap settings, which also ignore it (see
                                // setIgnoreBadAspectRatio).
                                3 -> {
                                    if(ignoreBadAspectRatio) {
                                        if(hintDontMove == ""){
                                            setText(
                                                    this@CameraView.context
                                                            .obtainStyledAttributes(arrayOf(R.attr.dont_move_hint)
                                                                            .toIntArray())
                                                            .run { try { getResourceId(0, 0) } finally { recycle() } })
                                        } else {
                                            setText(hintDontMove)
                                        }
                                    } else {
                                        if(hintBadAspectRatio == "") {
                                            setText(
                                                    this@CameraView.context
                                                            .obtainStyledAttributes(arrayOf(R.attr.bad_aspect_ratio_hint)
                                                                            .toIntArray())
                                                            .run { try { getResourceId(0, 0) } finally { recycle() } })
                                        } else {
                                            setText(hintBadAspectRatio)
                                        }
                                    }
                                }
                                6 ->
                                    if(hintNothingDetected == "") {
                                        setText(
                                                this@CameraView.context
                                                        .obtainStyledAttributes(arrayOf(R.attr.nothing_detected_hint)
                                                                        .toIntArray())
                                                        .run { try { getResourceId(0, 0) } finally { recycle() } }
                                        )
                                    } else {
                                        setText(hintNothingDetected)
                                    }
                                7 ->
                                    if(hintTooDark == "") {
                                        setText(
                                                this@CameraView.context
                                                        .obtainStyledAttributes(arrayOf(R.attr.too_dark_hint)
                                                                        .toIntArray())
                                                        .run { try { getResourceId(0, 0) } finally { recycle() } })
                                    } else {
                                        setText(hintTooDark)
                                    }
                                8 ->
                                    if(hintTooNoisy == "") {
                                        setText(
                                                this@CameraView.context
                                                        .obtainStyledAttributes(arrayOf(R.attr.too_noisy_hint)
                                                                        .toIntArray())
                                                        .run { try { getResourceId(0, 0) } finally { recycle() } })
                                    } else {
                                        setText(hintTooNoisy)
                                    }
                                else -> { visibility = View.GONE; lastResult = null; return@post }
                            }

                            visibility = View.VISIBLE
                            // A hint stays visible for 5000 ms after the last change. The hide
                            // action then also resets lastResult, so the same result can show its
                            // hint again.
                            this@CameraView.handler.postDelayed(hideHintAction, 5000)
                            lastResult = recent
                        }
                    }
                }
            }
            is Result.Failure -> listener.onError()
        }
        // Returns false for both success and failure.
        false
    }

    init {
        // Inflation must come first, because every findCachedView call below depends on the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_camera_view, this, true)
        // Created before the result handler is registered, since that handler uses it to schedule
        // the hint hide.
        handler = Handler()

        // One detector is shared by both controller lookups below.
        val detector = ContourDetectorBuilder(context).build()

        // reuse a controller already attached to the camera view, else attach a new one
        val cameraView = findCachedView(R.id.galleroCameraView) as GalleroCameraView
        this.detectorController = cameraView.i(ContourDetectorController::class.java)
                ?: ContourDetectorController(cameraView.context, detector)
        cameraView.c(this.detectorController)

        val autoSnapCameraView = findCachedView(R.id.galleroCameraView) as GalleroCameraView
        val autoSnapDetectorController = autoSnapCameraView.i(ContourDetectorController::class.java)
                ?: ContourDetectorController(autoSnapCameraView.context, detector)
        autoSnapCameraView.c(autoSnapDetectorController)

        this.autoSnapController = AutoSnapController(
                autoSnapCameraView,
                autoSnapDetectorController,
                true,
                null)

        this.autoSnapController.polygonController.polygonView = findCachedView(R.id.polygonView) as PolygonView

        (findCachedView(R.id.cancelBtn) as TextView).setOnClickListener(ClickHandler(0, this))
        (findCachedView(R.id.saveBtn) as TextView).setOnClickListener(ClickHandler(1, this))
        (findCachedView(R.id.autoSnapBtn) as CheckableFrameLayout).setOnClickListener(ClickHandler(2, this))
        (findCachedView(R.id.multiPageBtn) as CheckableFrameLayout).setOnClickListener(ClickHandler(3, this))
        (findCachedView(R.id.flashBtn) as CheckableFrameLayout).setOnClickListener(ClickHandler(4, this))
        (findCachedView(R.id.enableCameraBtn) as Button).setOnClickListener(ClickHandler(5, this))

        (findCachedView(R.id.galleroCameraView) as GalleroCameraView).setPreviewMode(PreviewMode.FILL_IN)
        (findCachedView(R.id.galleroCameraView) as GalleroCameraView).setCameraOpenCallback(CameraOpenCallback(this))

        // Detection starts disabled and thresholds are set before the handlers are attached, so no
        // result is delivered under default scores.
        detectorController.enabled = false
        detectorController.acceptedAngleScore = 75.0
        detectorController.acceptedSizeScore = 80.0
        // The polygon view's handler is registered before the hint handler, so the two are called
        // in this order for each result.
        detectorController.addResultHandler((findCachedView(R.id.polygonView) as PolygonView).k2)
        detectorController.addResultHandler(contourDetectorResultHandler)

        // Auto-snapping also starts disabled, independent of the detector controller.
        this.autoSnapController.enabled = false

        (findCachedView(R.id.galleroCameraView) as GalleroCameraView).f(CameraViewListener(this))
    }

    /**
     * Each call replaces the subscriptions of the previous call with three main-thread
     * subscriptions. They remain active until the next call or until release clears the container.
     */
    override fun setState(new: Any) {
        this.state = new as CameraContract.State
        disposables.clear()
        disposables.add(state.observeMode().subscribeOn(Schedulers.main()).observeOn(Schedulers.main()).subscribe(StateConsumer(this)))
        disposables.add(state.observeShutter().subscribeOn(Schedulers.main()).observeOn(Schedulers.main()).subscribe(ShutterConsumer(this)))
        disposables.add(state.observeSetting().subscribeOn(Schedulers.main()).observeOn(Schedulers.main()).subscribe(SettingsConsumer(this)))
    }

    /**
     * Detaching from the window always releases the camera and drops the state subscriptions.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Clears the scanning flag before stopping the camera, and disposes every subscription added
     * by setState.
     */
    fun release() {
        scanning.set(false)
        (findCachedView(R.id.galleroCameraView) as GalleroCameraView).l()
        disposables.clear()
    }

    /**
     * Changes only the threshold for results shown in this view. The auto-snap controller's
     * separate detector controller is left unchanged.
     */
    fun setAcceptedAngleScore(acceptedAngleScore: Double) {
        detectorController.acceptedAngleScore = acceptedAngleScore
    }

    fun setAcceptedSizeScore(acceptedSizeScore: Double) {
        detectorController.acceptedSizeScore = acceptedSizeScore
    }

    fun setAutosnappingSensitivity(sensitivity: Float) {
        autoSnapController.polygonController.sensitivity = sensitivity
    }

    /**
     * Each mode calls a different camera view method with true. The other mode's method is not
     * called to undo it.
     */
    override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> (findCachedView(R.id.galleroCameraView) as GalleroCameraView).k(true)
            CameraOrientationMode.LANDSCAPE -> (findCachedView(R.id.galleroCameraView) as GalleroCameraView).j(true)
        }
    }

    override fun setCameraPreviewMode(cameraPreviewMode: PreviewMode) {
        (findCachedView(R.id.galleroCameraView) as GalleroCameraView).setPreviewMode(cameraPreviewMode)
    }

    /**
     * Keeps the hint logic and the auto-snap settings in agreement about whether a bad aspect
     * ratio counts.
     */
    override fun setIgnoreBadAspectRatio(ignoreBadAspectRatio: Boolean) {
        this.ignoreBadAspectRatio = ignoreBadAspectRatio
        autoSnapController.settings.ignoreBadAspectRatio = ignoreBadAspectRatio
    }

    /**
     * Replaces the no-op default. Click handlers pick up the new listener on their next click.
     */
    override fun setListener(listener: CameraContract.Listener) {
        this.listener = listener
    }
}
