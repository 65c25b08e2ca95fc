package io.gallero.sdk.ui.view.licenseplate

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.dalnezo.app.android.R

import io.gallero.sdk.e

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.AndroidSchedulers
import unnamed.AspectRatio
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPermissionViewBinding
import unnamed.CameraPreviewMode
import unnamed.DisposableSet
import unnamed.FlashEnabledConsumer
import unnamed.FrameResult
import unnamed.LicenseConsumer
import unnamed.LicensePlateCameraOpenCallback
import unnamed.LicensePlateFrameHandler
import unnamed.LicensePlateRecognizer
import unnamed.LicensePlateScanResult
import unnamed.LicensePlateScannerViewContract
import unnamed.GalleroSdkLicensePlateCameraViewBinding
import unnamed.ShakeDetector
import unnamed.ShakeSensorListener

class LicensePlateScannerView : FrameLayout, LicensePlateScannerViewContract,
  LicensePlateFrameHandler.ResultHandler {

  internal var binding: GalleroSdkLicensePlateCameraViewBinding
  internal var permissionBinding: CameraPermissionViewBinding
  private lateinit var state: LicensePlateScannerViewContract.State
  private var listener: LicensePlateScannerViewContract.Listener =
    LicensePlateScannerViewContract.Listener.NONE
  private lateinit var recognizer: LicensePlateRecognizer
  private lateinit var frameHandler: LicensePlateFrameHandler

  private val attachedFlag = AtomicBoolean(false)
  private val disposables = DisposableSet()
  private val shakeDetector = ShakeDetector(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The flag is cleared before the camera view and subscriptions are torn down.
    attachedFlag.set(false)
    binding.galleroCameraView.l()
    disposables.disposeAll()
    // Stop listening for shake events
    val sensorListener: ShakeSensorListener = shakeDetector.sensorListener
    // Cleared before unregistering so a sensor event already in flight finds no callback to run
    // once the view is gone.
    sensorListener.callback = null
    val sensorManager: SensorManager? = sensorListener.sensorManager
    sensorManager?.unregisterListener(sensorListener)
  }

  internal fun setLicensePlateScanner(recognizer: LicensePlateRecognizer) {
    this.recognizer = recognizer
  }

  internal fun setSignificantShakeDelay(delay: Long) {
    shakeDetector.significantShakeDelay = delay
  }

  /**
   * Each call adds two more subscriptions to the same set; all of them are disposed only when the
   * view is detached.
   */
  override fun bind(newState: Any) {
    newState as LicensePlateScannerViewContract.State
    this.state = newState
    disposables.add(
      newState.license
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(LicenseConsumer(this))
    )

    disposables.add(
      this.state.flashEnabled
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(FlashEnabledConsumer(this))
    )
  }

  /**
   * Results are forwarded only while the device is steady; readings taken during a shake are
   * dropped. Always returns false.
   */
  override fun handle(result: FrameResult<LicensePlateScanResult, e>): Boolean {
    if (shakeDetector.isSteady()) {
      listener.onScanResult(result)
      // A final successful scan disables the frame handler, so no further results reach the
      // listener until it is enabled again.
      if (result is FrameResult.Success && (result.value as LicensePlateScanResult).isFinal && ::frameHandler.isInitialized) {
        frameHandler.enabled = false
      }
    }
    return false
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Shake listening starts on attach and is undone in onDetachedFromWindow, so the pair stays
    // balanced across repeated attach and detach.
    shakeDetector.sensorListener.start(shakeDetector.shakeCallback)
  }

  override fun setListener(listener: LicensePlateScannerViewContract.Listener) {
    this.listener = listener
  }

  fun setCameraModule(cameraModule: CameraModule) {
    binding.galleroCameraView.cameraModule = cameraModule
  }

  fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
    // Other modes leave the camera orientation unlocked
    when (cameraOrientationMode.ordinal) {
      0 -> binding.galleroCameraView.k(true)
      1 -> binding.galleroCameraView.j(true)
    }
  }

  companion object {
    private val ASPECT_RATIO = AspectRatio(4.0, 1.0)
  }

  /**
   * Forwards clicks on the cancel, flash and enable-camera buttons to the listener.
   */
  class ButtonClickListener(
    private val index: Int,
    private val owner: Any,
  ) : View.OnClickListener {

    override fun onClick(view: View) {
      // The index is fixed by the init block: 0 is cancel, 1 is flash, 2 is enable camera. Any
      // other value throws.
      when (index) {
        0 -> (owner as LicensePlateScannerView).listener.onCancelClicked()
        1 -> (owner as LicensePlateScannerView).listener.onFlashClicked()
        2 -> (owner as LicensePlateScannerView).listener.onEnableCameraClicked()
        else -> throw NullPointerException()
      }
    }
  }

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.gallero_sdk_license_plate_camera_view, this, false)
    addView(view)

    binding = GalleroSdkLicensePlateCameraViewBinding.bind(view)
    permissionBinding = binding.cameraPermissionView
    binding.cancelBtn.setOnClickListener(ButtonClickListener(0, this))
    binding.flashBtn.setOnClickListener(ButtonClickListener(1, this))
    permissionBinding.enableCameraButton.setOnClickListener(ButtonClickListener(2, this))
    binding.finderOverlay.zoomLevel = 1.4f
    // A 70 dp finder height converted to pixels, e.g. 70 × 3.0 density = 210 px; the fraction is
    // truncated by toInt.
    binding.finderOverlay.fixedFinderHeight = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      70.0f,
      resources.displayMetrics,
    ).toInt()
    // Limits the finder to a single 4:1 width-to-height shape.
    binding.finderOverlay.requiredAspectRatios = listOf(ASPECT_RATIO)
    // Kept INVISIBLE rather than GONE so the button still takes up its place in the layout.
    binding.flashBtn.visibility = if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
      View.INVISIBLE
    } else {
      View.VISIBLE
    }
    // Default delay of one second; setSignificantShakeDelay can override it later.
    shakeDetector.significantShakeDelay = 1000L
    binding.galleroCameraView.previewMode = CameraPreviewMode.FILL_IN
    binding.galleroCameraView.cameraOpenCallback = LicensePlateCameraOpenCallback(this)
  }

}
