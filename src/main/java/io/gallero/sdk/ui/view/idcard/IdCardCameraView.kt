package io.gallero.sdk.ui.view.idcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalnezo.app.android.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.scanbot_sdk_idcard_camera_view.view.*
import unnamed.CameraOrientationMode
import unnamed.DisposableContainer
import unnamed.IdCardCamera
import unnamed.IdCardCameraOpenCallback
import unnamed.IdCardFlashConsumer
import unnamed.IdCardFrameHandler
import unnamed.IdCardFrameResult
import unnamed.IdCardFrameResultConsumer
import unnamed.IdCardRecognizer
import unnamed.PreviewMode
import unnamed.Result
import unnamed.ResultValue
import unnamed.Schedulers

/**
 * Camera view for ID card scanning. It passes every frame result straight to listener and does not
 * change the preview.
 */
class IdCardCameraView : FrameLayout, IdCardCamera, IdCardFrameHandler.Listener {

    private lateinit var idCardScanner: IdCardRecognizer

    /**
     * Starts with a default State, so state is set before the first render call.
     */
    var state = IdCardCamera.State()

    private lateinit var frameHandler: IdCardFrameHandler

    override var listener = IdCardCamera.Listener.NONE

    private val isRunning = AtomicBoolean()

    private val disposables = DisposableContainer()

    companion object {

        const val DEFAULT_VALUE = 0
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_idcard_camera_view, this, true)

        cancelBtn.setOnClickListener { listener.onCancel() }

        flashBtn.setOnClickListener { listener.onFlashToggle() }

        enableCameraBtn.setOnClickListener { listener.onEnableCamera() }

        galleroCameraView.previewMode = PreviewMode.FILL_IN

        galleroCameraView.setCameraOpenCallback(IdCardCameraOpenCallback(this))
    }

    override fun onFrameResult(result: Result<IdCardFrameResult, ResultValue>): Boolean {

        listener.onResult(result)
        // Always returns false. This handler never turns off its frame handler.
        return false
    }

    /**
     * Subscribes to frame results and flash state only. Each call clears the subscriptions of the
     * previous call; stopScanning clears them too.
     */
    override fun render(state: IdCardCamera.State) {

        this.state = state
        disposables.clear()

        disposables.add(this.state.frameResults
                .subscribeOn(Schedulers.mainThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(IdCardFrameResultConsumer(this)))

        disposables.add(this.state.isFlashOn
                .subscribeOn(Schedulers.mainThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(IdCardFlashConsumer(this)))

    }

    /**
     * Clears isRunning, calls l on the camera view, and removes all subscriptions added by render.
     */
    fun stopScanning() {

        isRunning.set(false)
        this.galleroCameraView.l()
        disposables.clear()
    }

    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()
        // Detaching from the window always stops scanning and drops subscriptions.
        stopScanning()
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {

        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> galleroCameraView.k(true)
            CameraOrientationMode.LANDSCAPE -> galleroCameraView.j(true)
        }
    }

    fun setIdScanner(idCardScanner: IdCardRecognizer) {

        this.idCardScanner = idCardScanner
    }
}
