package com.dalnezo.app.android.scanner.scan

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.EditorPage
import com.dalnezo.app.android.features.tools_flow.ToolLaunch
import com.dalnezo.app.android.scanner.databinding.ActivityScanBinding
import com.dalnezo.app.android.scanner.scan_preview.ScanPreviewActivity
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.process.CropOperation
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import unnamed.AutoSnapController
import unnamed.AutoSnapListener
import unnamed.CaptureOptions
import unnamed.ContourDetectorController
import unnamed.IntentExtras
import unnamed.PictureCallback
import unnamed.PreviewMode
import unnamed.ContourDetectorController.Result
import unnamed.ResultValue
import unnamed.ScanPresenter
import unnamed.ScanPresenterImpl
import unnamed.ScanView
import unnamed.ViewBindingActivity
import unnamed.ImageProcessor
import unnamed.CameraOpenCallback
import unnamed.ActivityUtils
import unnamed.ToolCatalog
import unnamed.readActivityParams
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class ScanActivity : ViewBindingActivity<ActivityScanBinding>(ActivityScanBinding::inflate), ScanView, ContourDetectorController.Listener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Hints are throttled: a new hint is applied only if at least 400 ms have passed since the
     * last one, which stops flicker from per-frame detection results.
     */
    private val hintIntervalMs = 400             // 每次 Hint 顯示最短時間
    private var lastHintTime = 0L                // 上一次顯示 Hint 的時間

    /**
     * The observer only reacts to positive counts; hiding the badge when pages drop to zero is
     * done in showPages.
     */
    private val pageCountDelegate =
            Delegates.observable(0) { _, _, newValue ->
                if (newValue > 0) {
                    binding.scanSize.visibility = View.VISIBLE
                    binding.scanSize.text = newValue.toString()
                }
            }

    private var pageNum: Int by pageCountDelegate

    override lateinit var presenter: ScanPresenter
    lateinit var contourDetector: ContourDetector
    lateinit var imageProcessor: ImageProcessor

    private val captureCallbackHolder by lazy { ImageCaptureCallback() }

    private var multiPageMode = true
    private var autoDetection = true


    override fun handleResult(result: Result<ContourDetectorController.DetectedFrame, ResultValue>): Boolean {
        if (result is Result.Success) {
            val detection = result.value.detection
            // Detection results arrive per frame; the view is updated inside a lifecycleScope call
            // so it runs within the activity's lifecycle.
            lifecycleScope.launch {
                if (System.currentTimeMillis() - lastHintTime >= hintIntervalMs) {
                    // Hints are chosen by the ordinal of the detection result
                    when (detection.ordinal) {
                        0 -> {
                            binding.userGuidanceHint.setText(R.string.scan_text_info_hint_capturing)
                            binding.userGuidanceHint.visibility = View.VISIBLE
                        }

                        1 -> {
                            binding.userGuidanceHint.setText(R.string.scan_text_info_hint_move_closer)
                            binding.userGuidanceHint.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.userGuidanceHint.setText(R.string.scan_text_info_hint_perspective)
                            binding.userGuidanceHint.visibility = View.VISIBLE
                        }

                        4 -> {
                            binding.userGuidanceHint.setText(R.string.scan_text_info_hint_move_center)
                            binding.userGuidanceHint.visibility = View.VISIBLE
                        }

                        6 -> {
                            binding.userGuidanceHint.setText(R.string.scan_text_info_hint_no_document)
                            binding.userGuidanceHint.visibility = View.VISIBLE
                        }

                        7 -> {
                            binding.userGuidanceHint.setText(R.string.scan_text_info_hint_lighting)
                            binding.userGuidanceHint.visibility = View.VISIBLE
                        }

                        8 -> {
                            binding.userGuidanceHint.setText(R.string.scan_text_info_hint_background)
                            binding.userGuidanceHint.visibility = View.VISIBLE
                        }
                        // 這些狀態不顯示 Hint
                        else -> {
                            binding.userGuidanceHint.visibility = View.GONE
                        }
                    }
                    // The timestamp is updated even when the hint is hidden, so hiding also counts
                    // toward the 400 ms interval.
                    lastHintTime = System.currentTimeMillis()
                }
            }
        }
        // Returns false for every result, including failures, which are ignored here.
        return false
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun showPages(editorPages: List<EditorPage>) {

        pageNum = editorPages.size

        if (editorPages.isNotEmpty()) {
            binding.result.visibility = View.VISIBLE
            binding.result.isEnabled = true
            Glide.with(this)
                    .asBitmap()
                    .load(editorPages.last()
                            .previewUri)
                    .centerCrop()
                    .into(binding.result)
            binding.result.foreground = ContextCompat.getDrawable(this, R.drawable.blue_stroke_background)
        } else {
            binding.result.visibility = View.GONE
            binding.result.isEnabled = false
            Glide.with(this).clear(binding.result)
            binding.scanSize.visibility = View.GONE
        }
    }

    @AfterPermissionGranted(101)
    fun checkPermissions() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            binding.cameraView.m()
        } else {
            EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(this, 101, Manifest.permission.CAMERA)
                            .setRationale(R.string.scan_text_info_permission_message)
                            .setPositiveButtonText(R.string.scan_text_info_permission_yes)
                            .setNegativeButtonText(R.string.scan_text_info_permission_no)
                            .setTheme(R.style.AlertDialog)
                            .build()
            )
        }
    }

    override fun finishScan() {
        onBackPressed()
    }

    override fun showCapturedBitmap(bitmap: Bitmap) {
        binding.result.visibility = View.VISIBLE
        binding.result.setImageBitmap(bitmap)
        binding.result.foreground = ContextCompat.getDrawable(this, R.drawable.blue_stroke_background)

        if (multiPageMode) {
            val vb = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // One-shot 50 ms vibration at the default amplitude (-1). Older devices use the
                // legacy call with 500 ms, so the feedback is ten times longer there.
                vb.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vb.vibrate(500)
            }
            binding.result
                    .startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.shake
                    )
                    )
            binding.result.isEnabled = true

            // In multi-page mode the camera stays on this screen for the next shot. In single-page
            // mode the activity moves straight to the preview and finishes.
            binding.cameraView.n()
        } else {
            val intent = Intent(this, ScanPreviewActivity::class.java)
            intent.putExtra("multi_page_mode", multiPageMode)
            intent.addFlags(PREVIEW_FLAGS)
            ActivityUtils.startActivityForResult(this, intent, -1, null)
            finish()
        }
    }

    override fun onBackPressed() {
        // Pending pages are discarded only after confirmation. With no pages, back behaves
        // normally, and finishScan goes through this same check.
        if (!(presenter as ScanPresenterImpl).pages.isEmpty()) {
            AlertDialog.Builder(this,
                    R.style.AlertDialog
            )
                    .setTitle(getString(R.string.scan_text_title_alert_discard))
                    .setMessage(getString(R.string.scan_text_message_alert_discard))
                    .setPositiveButton(getString(R.string.scan_button_label_alert_discard_yes)
                    ) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                        presenter.discard()
                    }
                    .setNegativeButton(getString(R.string.scan_button_label_alert_discard_no),
                            null
                    )
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tool flow's gallery scan takes its pages from the gallery, which the preview opens.
        if (readActivityParams<ToolLaunch.Input>(intent)?.tool == ToolCatalog.Create.FromGallery) {
            startActivity(Intent(this, ScanPreviewActivity::class.java).putExtra("source", "gallery")
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            finish()
            return
        }
        // Configure the camera shortly after it has been opened
        binding.cameraView.setCameraOpenCallback(object : CameraOpenCallback {
            override fun onCameraOpened() {
                // Camera settings are applied 700 ms after opening rather than immediately inside
                // the callback.
                binding.cameraView.postDelayed({
                    binding.cameraView.k(true)
                    binding.cameraView.setAutoFocusSound(true)
                    binding.cameraView.setShutterSound(false)
                    binding.cameraView.setPreviewMode(PreviewMode.FIT_IN)
                }, 700L)
            }
        })
        // Setup PictureCallback
        binding.cameraView.f(captureCallbackHolder)
        // Setup the contour detector frame handler, reusing one already attached to the camera view
        val docDetector: ContourDetectorController =
                binding.cameraView.i(ContourDetectorController::class.java) ?: ContourDetectorController(
                        binding.cameraView.context,
                        contourDetector
                )
        binding.cameraView.c(docDetector)

        // The polygon overlay listener is added before the activity, so the outline and the hint
        // are driven by the same frames.
        docDetector.addListener(binding.polygonView.contourListener)
        docDetector.addListener(this)


        binding.cameraView.apply { c(docDetector) }

        val autoSnapHandler = AutoSnapController(binding.cameraView, docDetector, true, null)
        autoSnapHandler.sensor.enabled = true
        // A timer value of 1f combined with an enabled sensor. onAutoSnap only shows the progress
        // bar, and returning false leaves the snap itself to the controller.
        autoSnapHandler.timer.setValue(1f)
        autoSnapHandler.apply {
            listener = object : AutoSnapListener {
                override fun onAutoSnap(): Boolean {
                    binding.progressBar.visibility = View.VISIBLE
                    return false
                }
            }
        }

        binding.shutterBtn.post {
            binding.shutterBtn.showAutoMode()
        }
        binding.shutterBtn.setOnClickListener(ScanActionListener(0, this))

        binding.tvAutoDetection.setOnClickListener {
            binding.tvAutoDetection.toggle()
            // autoDetection follows the toggle here, and is also reset from it after each capture.
            autoDetection = binding.tvAutoDetection.isChecked
            val isChecked = binding.tvAutoDetection.isChecked
            binding.polygonView.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.userGuidanceHint.visibility = if (!isChecked) View.GONE else View.VISIBLE

            // Auto-snap and auto-detection are switched together, so turning the toggle off stops
            // both automatic capture and polygon detection.
            autoSnapHandler.isAutoSnapEnabled = isChecked
            docDetector.isAutoDetect = isChecked
            if (isChecked) {
                binding.shutterBtn.showAutoMode()
            } else {
                binding.shutterBtn.showManualMode()
            }
        }

        // The result thumbnail starts disabled until showPages or a capture enables it, so it
        // cannot open an empty preview.
        binding.result.isEnabled = false
        binding.result.setOnClickListener(ScanActionListener(1, this))

        binding.tvFlash.setOnClickListener(ScanActionListener(2, this))
        binding.tvMultipage.setOnClickListener(ScanActionListener(3, this))
    }

    override fun onPause() {
        super.onPause()
        binding.cameraView.l()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()

        // Open or resume camera preview and document detection
        checkPermissions()

        (presenter as ScanPresenterImpl).onStart()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanent denial sends the user to app settings. A plain denial does nothing,
            // and the next resume asks again.
            AppSettingsDialog.Builder(this).build().show()
        }
    }


    /**
     * Runs Glide's blocking get() and contour detection inline, so onPictureTaken must not be
     * called on the main thread; view and presenter updates are posted back through animResult.
     */
    inner class ImageCaptureCallback : PictureCallback() {

        override fun onPictureTaken(image: ByteArray, actualRotation: Int) {
            // The JPEG bytes are decoded at the camera view's current width and height, so the
            // captured bitmap is sized to the preview area and actualRotation is not applied here.
            var original = Glide.with(this@ScanActivity)
                    .asBitmap()
                    .load(image)
                    .submit(binding.cameraView.width, binding.cameraView.height)
                    .get()


            if (autoDetection) {
                contourDetector.detectBitmap(original)
                // When no polygon is found, an empty list is passed to the crop; if the processor
                // returns null the uncropped bitmap is kept, so a capture always yields a page.
                val polygon: List<PointF> = contourDetector.getPolygon()
                val croppedBitmap = imageProcessor.process(original, listOf(CropOperation(polygon)), false)
                if (croppedBitmap != null) {
                    original = croppedBitmap
                }
            }

            // Copied into a val because the posted lambda must capture a value that is not
            // reassigned.
            val result = original

            // Update the view in the main thread:
            binding.animResult.post {

                (presenter as ScanPresenterImpl).captureOptions.submit(CaptureOptions(
                        binding.tvAutoDetection.isChecked,
                        !autoDetection,
                        multiPageMode,
                        binding.tvFlash.isChecked
                ))

                binding.progressBar.visibility = View.GONE

                (presenter as ScanPresenterImpl).process(result)
                // Incrementing pageNum fires the observable delegate, which shows the counter
                // badge once the count is above zero.
                pageNum++

                autoDetection = binding.tvAutoDetection.isChecked

            }
        }

    }

    companion object {
        // The preview saves the scan, so it answers whoever started this screen (the tool flow); a preview
        // that opened this screen to add pages is brought back (its onNewIntent reloads the pages).
        private const val PREVIEW_FLAGS =
            Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }

    /**
     * Action codes: 0 shutter, 1 open preview, 2 flash, 3 multi-page toggle. Any other code does
     * nothing.
     */
    class ScanActionListener(private val action: Int,
                             private val activity: ScanActivity,
    ) :
            View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    // Clears autoDetection so a manual shot is not cropped. The capture callback
                    // restores it from the toggle.
                    activity.autoDetection = false
                    activity.binding.progressBar.visibility = View.VISIBLE
                    activity.binding.cameraView.a(true)
                }

                1 -> {
                    val intent = Intent(activity, ScanPreviewActivity::class.java)
                    intent.putExtra("multi_page_mode", activity.multiPageMode)
                    intent.addFlags(PREVIEW_FLAGS)
                    // Forwards this activity's incoming extras to the preview, so the preview
                    // receives the same launch data.
                    IntentExtras.put(intent, activity.intent?.let { IntentExtras.get(it) })
                    ActivityUtils.startActivityForResult(activity, intent, -1, null)
                    // Result OK is set before finishing, so the caller sees success even though
                    // the pages continue in the preview.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                2 -> {
                    activity.binding.tvFlash.toggle()
                    activity.binding.cameraView.p(activity.binding.tvFlash.isChecked)
                }

                3 -> {
                    activity.binding.tvMultipage.toggle()
                    activity.multiPageMode = !activity.multiPageMode
                }
            }
        }
    }
}
