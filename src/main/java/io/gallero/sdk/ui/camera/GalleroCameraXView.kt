package io.gallero.sdk.ui.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.view.PreviewView
import androidx.core.view.children
import com.dalnezo.app.android.R
import io.gallero.sdk.camera.SnapFlashView
import io.gallero.sdk.exceptions.camera.CameraConfigurationException
import io.gallero.sdk.exceptions.camera.CameraTransformationException
import java.nio.Buffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import unnamed.Aq
import unnamed.BF2
import unnamed.Bq
import unnamed.Bs0
import unnamed.CB
import unnamed.CameraInitTask
import unnamed.CameraResetTask
import unnamed.CameraStartTask
import unnamed.E7
import unnamed.En2
import unnamed.ExtensionsManagerListener
import unnamed.FX0
import unnamed.FlashViewTask
import unnamed.FocusFeedbackResetTask
import unnamed.FocusResultListener
import unnamed.FrameDispatchTask
import unnamed.Gy
import unnamed.Gy0
import unnamed.Gz1
import unnamed.JJ0
import unnamed.JL0
import unnamed.L21
import unnamed.LA
import unnamed.LN
import unnamed.Lz0
import unnamed.MI0
import unnamed.N0
import unnamed.Nj2
import unnamed.O92
import unnamed.OpticalZoomTask
import unnamed.PM1
import unnamed.PhysicalZoomTask
import unnamed.PictureCapturedCallback
import unnamed.Pj2
import unnamed.PreviewStreamObserver
import unnamed.PreviewTouchListener
import unnamed.QK0
import unnamed.RJ0
import unnamed.V0
import unnamed.VW1
import unnamed.Xm1
import unnamed.YA
import unnamed.YE1
import unnamed.ZP
import unnamed.aB
import unnamed.az
import unnamed.bS1
import unnamed.c11
import unnamed.cB
import unnamed.eD
import unnamed.eJ0
import unnamed.f11
import unnamed.gQ
import unnamed.gz1
import unnamed.hy
import unnamed.i
import unnamed.jA
import unnamed.kw0
import unnamed.mz2
import unnamed.nz2
import unnamed.o0
import unnamed.oT
import unnamed.s11
import unnamed.s13
import unnamed.tw0
import unnamed.tz
import unnamed.u41
import unnamed.v01
import unnamed.wB
import unnamed.xQ0
import unnamed.y11
import unnamed.zB

class GalleroCameraXView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), eJ0, En2 {

    private val attributes = Bs0(context, attrs)

    var supportedPreviewSizes: Array<Size> = arrayOf()
    var supportedPictureSizes: Array<Size> = arrayOf()

    private val logger = gQ.b

    private var autoFocusOnTouch = true
    private val initialized = AtomicBoolean(true)
    private var zoomRange = mz2(0f, 1f)

    private var opticalZoomLevel: Float = -1f
    private var physicalZoom: Float = -1f

    private var lensFacing = 1
    private var cameraModule = YA.BACK

    private val frozenState = AtomicBoolean(false)
    private val frameHandlerRegistry = FrameAnalyzer()

    private val cameraStateCallbacks = LinkedHashSet<LifecycleStateObserver>()
    private val pictureCallbacks = LinkedHashSet<Aq>()
    private val takePictureCallbacks = LinkedHashSet<CB>()
    private var cameraOpenCallback = aB.c0
    private var previewMode = cB.FILL_IN
    private var polygonPoints: List<PointF> = emptyList()

    override var delayAfterFocusCompleteMs: Long = 20L

    private val displayManagerLazy: O92<DisplayManager> = FX0.b {
        context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    private val displayManager: DisplayManager get() = displayManagerLazy.value

    private var cameraExecutor: ThreadPoolExecutor = createExecutor()
    private var analyzerExecutor: ThreadPoolExecutor = createExecutor()
    private var frameExecutor: ThreadPoolExecutor = createExecutor()

    private val displayListener = object : DisplayManager.DisplayListener {

        override fun onDisplayAdded(displayId: Int) {
        }

        @SuppressLint("UnsafeOptInUsageError")
        override fun onDisplayChanged(displayId: Int) {
            // Only rotation changes of the display this view is on are applied to capture, preview
            // and analysis.
            if (display != null && displayId == display.displayId) {
                val rotation = display.rotation

                imageCapture?.B(rotation)
                val currentPreview = preview
                if (currentPreview != null && currentPreview.s(rotation)) {
                    currentPreview.v()
                }
                updateAnalysisRotation(rotation)
            }
        }

        override fun onDisplayRemoved(displayId: Int) {
        }
    }

    private var imageCapture: ImageCapture? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var camera: f11? = null

    private var orientationLocked = false
    private var orientationRequested = false
    private var forceMaxSnappingSize = false
    private var forceMaxSnappingQuality = false
    private var snappingAutoAdjustment = false
    private var captureCallback: eD? = null
    private var lifecycleOwner: y11? = null

    private var previewFrameSize: Size? = null
    private var analyzerFrameSize: Size? = null
    private var pictureSize: Size? = null

    private lateinit var cameraProvider: Gz1

    private var focusRect: Rect? = null
    private var tapFocusPending = false
    private var currentPreviewSize: Size? = null
    private var pointTransformer: gz1? = null
    private var scaleGestureDetector: ScaleGestureDetector? = null

    private val strokePaint: Paint
    private val innerThreshold: Int
    private val outerThreshold: Int
    private var orientationListener: OrientationListener? = null

    private val frozenStateView: ImageView
    private val previewView: PreviewView
    private var cameraManager: CameraManager? = null
    private val flashView: SnapFlashView

    init {
        View.inflate(context, R.layout.gallero_camerax_view, this)

        strokePaint = Paint()
        strokePaint.color = context.getColor(android.R.color.white)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = resources.getDimension(R.dimen.touch_focus_polygon_width)
        strokePaint.isAntiAlias = true

        innerThreshold = context.resources
            .getDimensionPixelSize(R.dimen.default_finder_inner_threshold)

        outerThreshold = context.resources
            .getDimensionPixelSize(R.dimen.default_finder_outer_threshold)

        if (!isInEditMode)
            orientationListener = OrientationListener(context)

        frozenStateView = findViewById(R.id.frozen_preview_overlay_view)
        previewView = findViewById(R.id.camera_preview_view)
        // Xiaomi devices use COMPATIBLE mode, and front-camera mode does the same in
        // setCameraModule.
        previewView.implementationMode =
            if (Build.MANUFACTURER.equals("Xiaomi", true))
                PreviewView.ImplementationMode.COMPATIBLE
            else
                PreviewView.ImplementationMode.PERFORMANCE

        i.A(context)?.also { owner ->
            previewView.previewStreamState.observe(owner, PreviewStreamObserver(this))
        }

        if (!isInEditMode) {
            cameraManager =
                context.applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            loadSupportedSizes()
        }

        flashView = findViewById(R.id.flashView)
        flashView.visibility = View.GONE
    }

    private val finderView: MI0?
        get() {
            val parentGroup = parent as? ViewGroup ?: return null
            val found = parentGroup.findViewById<View>(finderViewId)
                ?: (parentGroup.parent as? ViewGroup ?: return null).findViewById<View>(finderViewId)
                ?: return null
            return found as? MI0
        }

    val finderViewId: Int
        get() {
            val id = attributes.a
            if (id != -1) {
                return id
            }
            return R.id.finder_overlay
        }

    private fun loadSupportedSizes() {
        val man = cameraManager ?: return
        val cameraId = man.cameraIdList?.firstOrNull { matchesLensFacing(it) } ?: return

        val chars = man.getCameraCharacteristics(cameraId)
        val scaler = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)

        supportedPreviewSizes = scaler?.getOutputSizes(SurfaceHolder::class.java) ?: arrayOf()
        supportedPictureSizes = scaler?.getOutputSizes(ImageReader::class.java) ?: arrayOf()
    }

    private fun notifyTakePictureCallbacks() {
        takePictureCallbacks.forEach { it.a() }
    }

    /**
     * Every use case on every lifecycle camera in the repository is removed, not only the ones
     * this view bound, and each owner is then unregistered. The preview and capture references are
     * cleared so bindUseCases sees nothing bound.
     */
    private fun unbindCamera() {
        val provider = cameraProvider
        N0.e()
        val repository = provider.c
        synchronized(repository.a) {
            for (key in repository.b.keys) {
                val lifecycleCamera = repository.b[key] as f11
                synchronized(lifecycleCamera.a) {
                    val adapter = lifecycleCamera.c
                    @Suppress("UNCHECKED_CAST")
                    adapter.q(adapter.o() as ArrayList<UseCase>)
                }
                val owner = synchronized(lifecycleCamera.a) {
                    lifecycleCamera.b
                }
                repository.g(owner)
            }
        }
        preview = null
        imageCapture = null
    }

    override fun removeFrameHandler(frameHandler: Gy0) {
        synchronized(this) {
            synchronized(frameHandlerRegistry.frameHandlers) {
                frameHandlerRegistry.frameHandlers.remove(frameHandler)
            }
        }
    }

    override fun <T : Gy0> findFrameHandler(clazz: Class<T>): T? {
        val handler = frameHandlerRegistry.frameHandlers.firstOrNull { it.javaClass == clazz }
        @Suppress("UNCHECKED_CAST")
        return handler as T?
    }

    /**
     * The reset task is posted first so it runs on the UI thread after the synchronous unbind
     * below. The provider may not exist yet if the camera was never initialised.
     */
    override fun resetCamera() {
        post(CameraResetTask(this, 3))
        if (::cameraProvider.isInitialized) {
            unbindCamera()
        }
    }

    override fun addPictureCallback(pictureCallback: Aq) {
        pictureCallbacks.add(pictureCallback)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        focusRect?.let { canvas.drawRect(it, strokePaint) }
    }

    override fun cancelAutoFocus() {
        val control = camera?.c() ?: return
        val cameraControl = control as Gy
        if (!cameraControl.l()) {
            jA.a("Camera is not active.")
            return
        }
        val focusControl = cameraControl.h
        Lz0.e(hy.a(E7(focusControl)))
    }

    override fun addTakePictureCallback(cameraTakePictureCallback: CB) {
        takePictureCallbacks.add(cameraTakePictureCallback)
    }

    override fun restartCamera() {
        resetCamera()
        bindUseCases()
    }

    fun getLifecycleOwner(): y11? {
        return lifecycleOwner ?: i.A(context)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun lockLandscape() {
        if (context is Activity)
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        orientationLocked = true
        orientationRequested = true
    }

    override fun addCameraStateCallback(cameraStateCallback: zB) {
        val observer = LifecycleStateObserver(cameraStateCallback)
        getLifecycleOwner()?.lifecycle?.a(observer)

        cameraStateCallbacks.add(observer)
    }

    override fun resetFocus() {
        triggerFocus(false, false)
    }

    override fun addFrameHandler(frameHandler: Gy0) {
        synchronized(this) {
            synchronized(frameHandlerRegistry.frameHandlers) {
                frameHandlerRegistry.frameHandlers.add(frameHandler)
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun lockPortrait() {
        if (context is Activity)
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        orientationLocked = true
        orientationRequested = true
    }

    override fun triggerFocus(applyFocusLock: Boolean, applyFocusAutomatically: Boolean) {
        // Only act while the lifecycle is at least started
        val lifecycleState = getLifecycleOwner()?.lifecycle?.b()
        // A missing lifecycle owner does not block focusing; only an owner in a state below
        // STARTED does.
        if (lifecycleState != null && !lifecycleState.a(c11.b.STARTED)) {
            return
        }

        tapFocusPending = applyFocusAutomatically

        // Without the feature the focus step is skipped and the take-picture callbacks are told
        // straight away.
        if (!PM1.l().a(bS1.NoSdkFeature)) {
            notifyTakePictureCallbacks()
            return
        }

        if (applyFocusLock) {
            val focusToken = object {}
            // The focus point is taken at the centre of the preview. Before binding has created
            // pointTransformer, point is null and nothing happens.
            val point = pointTransformer?.b(
                (previewView.measuredWidth / 2).toFloat(),
                (previewView.measuredHeight / 2).toFloat()
            )

            if (point != null) {
                val actionBuilder = kw0.a(point)
                actionBuilder.a(point, 2)
                // Auto-cancel the metering action after five seconds
                actionBuilder.d = TimeUnit.SECONDS.toMillis(5L)
                val action = kw0(actionBuilder)

                var focusFuture: L21<tw0>? = null
                val cameraControl = camera?.c()
                if (cameraControl != null) {
                    focusFuture = (cameraControl as Gy).r(action)
                }

                // The executor is checked because it is shut down on detach. Registering a
                // listener on a terminated executor would have it rejected.
                if (!cameraExecutor.isShutdown && focusFuture != null) {
                    focusFuture.f(FocusResultListener(focusFuture, this, focusToken), cameraExecutor)
                }
            }
        } else {
            val capture = imageCapture
            if (capture != null && !cameraExecutor.isShutdown) {
                capture.C(cameraExecutor, PictureCapturedCallback(this))
            }
        }
    }

    override fun bindUseCases() {
        if (::cameraProvider.isInitialized) {
            val currentPreview = preview
            // Binding is skipped when the current preview is already attached to a bound camera,
            // so repeated calls do not rebind. The start task is posted either way.
            val alreadyBound = currentPreview != null &&
                cameraProvider.c.c().any { it.e(currentPreview) }
            if (!alreadyBound) {
                bindCamera()
            }
        }
        post(CameraStartTask(this, 2))
    }

    override fun setFrozenState(frozen: Boolean) {
        frozenState.set(frozen)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Executors are shut down on detach and cannot be restarted, so a fresh one is created
        // when the view is attached again.
        if (cameraExecutor.isShutdown) {
            cameraExecutor = createExecutor()
        }
        if (analyzerExecutor.isShutdown) {
            analyzerExecutor = createExecutor()
        }
        if (frameExecutor.isShutdown) {
            frameExecutor = createExecutor()
        }

        // Resetting to -1 makes the next valid orientation reading always differ from the last
        // one, so rotation is reapplied after reattachment.
        orientationListener?.lastOrientation = -1

        displayManager.registerDisplayListener(displayListener, null)

        post(CameraInitTask(this, 4))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        flashView.post(FlashViewTask(flashView, 2))

        cameraExecutor.shutdown()
        analyzerExecutor.shutdown()
        frameExecutor.shutdown()

        displayManager.unregisterDisplayListener(displayListener)

        orientationListener?.disable()

        preview = null
        imageCapture = null
        imageAnalysis = null
    }

    override fun setTorchEnabled(enabled: Boolean) {
        val control = camera?.c() ?: return
        val cameraControl = control as Gy
        if (!cameraControl.l()) {
            jA.a("Camera is not active.")
            return
        }

        val torchControl = cameraControl.j
        val future: L21<*>
        if (!torchControl.c) {
            u41.a("TorchControl", "Unable to enableTorch due to there is no flash unit.")
            future = JL0.a<Any>(IllegalStateException("No flash unit"))
        } else {
            Pj2.b(torchControl.b, if (enabled) 1 else 0)
            future = hy.a(Nj2(torchControl, enabled))
        }
        Lz0.e(future)
    }

    private fun bindCameraUseCases(cameraSelector: wB) {
        // Binding needs the display rotation. The method does nothing until the preview view is
        // attached to a display.
        val previewDisplay = previewView.display ?: return
        val rotation = previewDisplay.rotation

        // All existing use cases are unbound before new ones are built, so only this set stays
        // bound.
        unbindCamera()

        val previewBuilder = Preview.Builder()
        previewBuilder.a.F(QK0.h, rotation)
        previewBuilder.a.F(QK0.i, rotation)
        applyResolution(previewBuilder, previewFrameSize, supportedPreviewSizes)

        // In frozen state the lens is fixed at its minimum focus distance
        if (frozenState.get()) {
            val manager = cameraManager
            if (manager != null) {
                val cameraId = manager.cameraIdList.firstOrNull { matchesLensFacing(it) }
                if (cameraId != null) {
                    val characteristics = manager.getCameraCharacteristics(cameraId)
                    val min = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE) ?: 0f

                    val optionPriority = LN.b.ALWAYS_OVERRIDE
                    previewBuilder.a.E(tz.B(CaptureRequest.CONTROL_AF_MODE), optionPriority, 0)
                    previewBuilder.a.E(tz.B(CaptureRequest.LENS_FOCUS_DISTANCE), optionPriority, min)
                }
            }
        }

        val newPreview = previewBuilder.g()
        preview = newPreview

        val captureBuilder = ImageCapture.Builder()
        captureBuilder.a.F(QK0.h, rotation)
        s13.j(100, 1, 100, "jpegQuality")
        captureBuilder.a.F(RJ0.I, 100)
        captureBuilder.a.F(xQ0.n, cameraExecutor)
        // forceMaxSnappingQuality selects mode 0 instead of 1 for the capture config.
        captureBuilder.a.F(RJ0.z, if (!forceMaxSnappingQuality) 1 else 0)
        applyResolution(captureBuilder, pictureSize, supportedPictureSizes)
        val newImageCapture = captureBuilder.g()
        imageCapture = newImageCapture

        val analysisBuilder = ImageAnalysis.Builder()
        analysisBuilder.a.F(QK0.h, rotation)
        analysisBuilder.a.F(JJ0.z, 0)
        analysisBuilder.a.F(JJ0.A, 3)
        applyResolution(analysisBuilder, analyzerFrameSize, supportedPreviewSizes)

        val options = analysisBuilder.a
        // Reading an option that was never set throws IllegalArgumentException, which is treated
        // here as absent.
        val aspectRatio = try {
            options.g(QK0.g)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (aspectRatio != null) {
            val resolution = try {
                options.g(QK0.j)
            } catch (e: IllegalArgumentException) {
                null
            }
            if (resolution != null) {
                throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
            }
        }

        val analysis = ImageAnalysis(JJ0(Xm1.B(analysisBuilder.a)))
        // The frame analyzer and its executor are installed directly on the use case. If no
        // analyzer was set before, the use case is marked active and notified.
        synchronized(analysis.m) {
            val abstractAnalyzer = analysis.l
            val wrappedAnalyzer = oT(frameHandlerRegistry)
            synchronized(abstractAnalyzer.r) {
                abstractAnalyzer.a = wrappedAnalyzer
                abstractAnalyzer.g = analyzerExecutor
            }
            if (analysis.n == null) {
                analysis.c = UseCase.State.ACTIVE
                analysis.j()
            }
            analysis.n = frameHandlerRegistry
        }
        imageAnalysis = analysis

        try {
            // Without a lifecycle owner the method returns after the use cases are built but
            // before anything is bound.
            val owner = getLifecycleOwner() ?: return
            camera = cameraProvider.a(owner, cameraSelector, newPreview, newImageCapture, analysis)

            preview?.w(previewView.surfaceProvider)

            // A zoom level of -1 means it was never set. Levels set before binding are reapplied
            // once the camera exists.
            if (opticalZoomLevel != -1f) post(OpticalZoomTask(this, 1))
            if (physicalZoom != -1f) post(PhysicalZoomTask(this, 4))

            var previewSize: Size? = null
            val resolution = preview?.g
            if (resolution != null) {
                val degrees = when (rotation) {
                    Surface.ROTATION_0 -> 0
                    Surface.ROTATION_90 -> 90
                    Surface.ROTATION_180 -> 180
                    Surface.ROTATION_270 -> 270
                    else -> throw CameraTransformationException("Unsupported surface rotation constant: $rotation")
                }

                // The reported resolution is swapped to width x height of the display orientation.
                // For example, 1920x1080 at 90 degrees becomes 1080x1920.
                val orientedSize = if (
                    (V0.s(context, rotation) && (degrees == 0 || degrees == 180) && resolution.width > resolution.height) ||
                    ((degrees == 90 || degrees == 270) && resolution.height > resolution.width)
                ) {
                    Size(resolution.height, resolution.width)
                } else {
                    resolution
                }

                if (parent != null) {
                    finderView?.b(orientedSize.width, orientedSize.height, previewMode)
                }
                centerPreviewOverlay(orientedSize)
                previewSize = resolution
            }
            currentPreviewSize = previewSize

            val scaleType = if (previewMode == cB.FILL_IN)
                PreviewView.ScaleType.FILL_CENTER
            else
                PreviewView.ScaleType.FIT_CENTER

            pointTransformer = gz1(
                display,
                camera!!.i(),
                currentPreviewSize,
                scaleType,
                width,
                height
            )

            if (orientationLocked && !orientationRequested)
                orientationListener?.enable()

            previewView.setOnTouchListener(PreviewTouchListener(this, 0))
        } catch (e: Exception) {
            // Binding failures leave the camera unbound
        }
    }

    private fun applyResolution(config: QK0.a<*>, size: Size?, sizes: Array<Size>) {
        // With max snapping size and no explicit size, the largest supported size by area is used.
        // 4000x3000 beats 3840x2160 because 12.0M is greater than 8.3M pixels.
        if (forceMaxSnappingSize) {
            if (size != null) {
                config.f(size)
                return
            }
            val largest = sizes.maxByOrNull { it.width * it.height }
            if (largest != null) {
                config.f(largest)
            }
            return
        }

        if (size != null) {
            config.f(size)
            return
        }

        val aspectSize = getClosestAspectSize()
        // When no size is given, the closest aspect size is scaled by 100 as the target. A
        // 1080x1920 view gives 1920x1080 and a target of 192000x108000.
        config.f(Size(aspectSize.width * 100, aspectSize.height * 100))

        if (aspectSize.width == aspectSize.height) { // 1:1
            config.a(Size(aspectSize.width * 100, aspectSize.height * 100))
            return
        }

        val ratioSize = getClosestAspectSize()
        val aspectRatio = ratioSize.width.toDouble() / ratioSize.height
        // Ratios above 5:3 select the 16:9 constant (1) and the rest select 4:3 (0). 16:9 is about
        // 1.78 and 4:3 is about 1.33.
        config.c(if (aspectRatio > 5.0 / 3.0) 1 else 0)
    }

    fun setAnalyzerFrameSize(frameSize: Size) {
        analyzerFrameSize = frameSize
    }

    override fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        this.autoFocusOnTouch = autoFocusOnTouch
    }

    fun setCameraFrameSize(frameSize: Size) {
        setPreviewFrameSize(frameSize)
        setAnalyzerFrameSize(frameSize)
    }

    override fun setCameraModule(cameraModule: YA) {
        this.cameraModule = cameraModule
        this.lensFacing = when (cameraModule) {
            YA.BACK -> 1
            YA.FRONT, YA.FRONT_MIRRORED -> 0
        }

        if (cameraModule == YA.FRONT) {
            previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }

        loadSupportedSizes()
    }

    override fun setCameraOpenCallback(cameraOpenCallback: aB) {
        this.cameraOpenCallback = cameraOpenCallback
    }

    override fun setCaptureCallback(captureCallback: eD?) {
        this.captureCallback = captureCallback
    }

    override fun setForceMaxSnappingQuality(enabled: Boolean) {
        forceMaxSnappingQuality = enabled
    }

    override fun setForceMaxSnappingSize(enabled: Boolean) {
        forceMaxSnappingSize = enabled
    }

    fun setLifecycleOwner(lifecycleOwner: y11?) {
        this.lifecycleOwner = lifecycleOwner
    }

    override fun setOpticalZoomLevel(zoomLevel: Float) {
        val level = zoomLevel.toDouble()
        // The negated comparisons also reject NaN, because every comparison with NaN is false.
        if (!(0.0 <= level) || !(level <= 1.0)) {
            throw CameraConfigurationException("Invalid zoom level value ($zoomLevel)!")
        }

        opticalZoomLevel = zoomLevel

        val control = camera?.c()
        if (control != null) {
            (control as Gy).p(zoomLevel)
        }
    }

    override fun setOpticalZoomRange(zoomRange: mz2) {
        val min = zoomRange.a
        if (0.0 <= min && min <= 1.0) {
            val max = zoomRange.b
            // The range must satisfy 0 <= min <= max <= 1. Any current zoom outside it is pulled
            // back to the nearest bound.
            if (0.0 <= max && max <= 1.0 && !(min > max)) {
                this.zoomRange = zoomRange

                val cam = camera
                if (cam != null) {
                    val state = (cam.i() as az).g().value as nz2?
                    val current = state?.d() ?: 0f

                    if (current < zoomRange.a)
                        setOpticalZoomLevel(zoomRange.a)
                    if (current > max)
                        setOpticalZoomLevel(max)
                }
                return
            }
        }
        throw CameraConfigurationException("Invalid zoom range value!")
    }

    override fun setPhysicalZoom(zoom: Float) {
        physicalZoom = zoom

        val cam = camera ?: return
        val maxZoom = ((cam.i() as az).g().value as nz2?)?.a() ?: 1f
        val minZoom = ((cam.i() as az).g().value as nz2?)?.b() ?: 1f

        // The requested zoom is clamped to the camera's reported range. If that state is
        // unavailable, both bounds default to 1.
        if (zoom <= minZoom) {
            (cam.c() as Gy).q(minZoom)
            return
        }
        if (zoom >= maxZoom) {
            (cam.c() as Gy).q(maxZoom)
            return
        }
        (cam.c() as Gy).q(zoom)
    }

    fun setPictureSize(pictureSize: Size) {
        this.pictureSize = pictureSize
    }

    fun setPreviewFrameSize(frameSize: Size) {
        previewFrameSize = frameSize
    }

    override fun setPreviewMode(previewMode: cB) {
        this.previewMode = previewMode
    }

    override fun setShutterSound(value: Boolean) {
    }

    override fun setSnappingAutoAdjustment(enabled: Boolean) {
        snappingAutoAdjustment = enabled
    }

    override fun setUiZoomLevel(zoomLevel: Float) {
        setPhysicalZoom(zoomLevel)
    }

    fun showFocusFeedback(autoFocusSuccessful: Boolean) {
        if (focusRect == null) {
            return
        }

        // A paint that is no longer white means earlier feedback is still showing. It is hidden
        // instead of being recoloured, and the reset task restores it later.
        if (strokePaint.color != Color.WHITE) {
            strokePaint.alpha = 0
            invalidate()
            return
        }

        strokePaint.color = context.getColor(
            if (autoFocusSuccessful) android.R.color.holo_green_light
            else android.R.color.holo_red_light
        )

        invalidate()

        postDelayed(FocusFeedbackResetTask(this, 4), 1000L)
    }

    @Throws(CameraAccessException::class)
    private fun matchesLensFacing(cameraId: String): Boolean {
        val c = cameraManager
            ?.getCameraCharacteristics(cameraId)

        // Without a camera manager every camera id matches, so the first id is picked.
        return (c == null) || c.get(CameraCharacteristics.LENS_FACING) == lensFacing
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCamera() {
        val selectorRef = YE1<wB>()
        val filters = LinkedHashSet<LA>()
        val lensFilter = v01()
        lensFilter.b = lensFacing
        filters.add(lensFilter)
        val cameraSelector = wB(0)
        cameraSelector.a = filters
        selectorRef.a = cameraSelector

        // With auto adjustment enabled, binding waits for the extensions manager future. The
        // listener receives the selector through selectorRef and finishes the binding.
        if (snappingAutoAdjustment) {
            val applicationContext = context.applicationContext
            val extensionsFuture = ExtensionsManager.b(applicationContext, cameraProvider)
            extensionsFuture.f(
                ExtensionsManagerListener(extensionsFuture, selectorRef, this),
                ZP.c(context)
            )
            return
        }

        bindCameraUseCases(cameraSelector)
    }

    private fun centerPreviewOverlay(imageSize: Size) {
        // Search for the overlay among this view's children, then among the parent's children.
        val overlay: View = children.firstOrNull { it is Bq }
            ?: (parent as? ViewGroup ?: return).children.firstOrNull { it is Bq }
            ?: return

        val scaleFactor = if (previewMode == cB.FILL_IN)
            V0.p(this, imageSize)
        else
            V0.q(this, imageSize)

        val viewWidth = measuredWidth.toFloat()
        val scaledWidth = (scaleFactor.first as Number).toFloat() * viewWidth
        val viewHeight = measuredHeight.toFloat()
        val scaledHeight = (scaleFactor.second as Number).toFloat() * viewHeight

        val params = overlay.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = ((viewWidth - scaledWidth) / 2f).toInt()
        params.rightMargin = params.leftMargin
        params.topMargin = ((viewHeight - scaledHeight) / 2f).toInt()
        params.bottomMargin = params.topMargin
        overlay.layoutParams = params
    }

    private fun getClosestAspectSize(): Size {
        val width = measuredWidth
        val height = measuredHeight

        // The longer side is always treated as width, so portrait and landscape map to the same
        // ratio. Ties keep the earlier candidate, with 1.0 as the start value.
        val w = Math.max(width, height)
        val h = Math.min(width, height)

        val currentRatio = w.toDouble() / h
        val ratios = listOf(4.0 / 3.0, 16.0 / 9.0, 1.0)
        var ratio = 1.0
        for (candidate in ratios) {
            if (Math.abs(candidate - currentRatio) < Math.abs(ratio - currentRatio)) {
                ratio = candidate
            }
        }

        // For example, a 1080x2340 view has a ratio of about 2.17, the closest candidate is 16:9,
        // and the result is 2340x1316.
        return Size(w, (w.toDouble() / ratio).toInt())
    }

    private fun updateAnalysisRotation(rotation: Int) {
        val analysis = imageAnalysis
        if (analysis != null && analysis.s(rotation)) {
            val cameraInternal = analysis.a()
            if (cameraInternal != null) {
                analysis.l.b = cameraInternal.k().d((analysis.f as QK0).z(0))
            }
        }
    }

    inner class FrameAnalyzer : ImageAnalysis.Analyzer {

        val frameHandlers: LinkedHashSet<Gy0> = LinkedHashSet()
        val pendingFrames = AtomicInteger(0)

        @SuppressLint("RestrictedApi")
        override fun b(image: VW1) {
            // Only one frame is processed at a time: while a copy is still pending, or when no
            // handler is registered, the incoming image is closed at once so the analyzer never
            // builds a backlog.
            if (pendingFrames.get() >= 1 || frameHandlers.isEmpty()) {
                image.close()
                return
            }

            // The counter is raised here and is never lowered within this method, so the code that
            // runs the dispatched task has to decrement it before the next frame is accepted.
            pendingFrames.incrementAndGet()

            val rotationDegrees = image.c.c()
            val frameWidth = image.b()
            val frameHeight = image.a()

            val cropRect = image.g()
            val imageFormat = image.J0()
            val width = cropRect.width()
            val height = cropRect.height()
            val planes = image.p()

            // Copies the cropped planes into a single NV21-style buffer
            val pixelCount = width * height
            // The output size comes from the format's bits per pixel. For a 12-bit YUV format with
            // a 640x480 crop that is 12 * 307200 / 8 = 460800 bytes: the full luma plane followed
            // by half as many interleaved chroma bytes.
            var outputBuffer = ByteArray(ImageFormat.getBitsPerPixel(imageFormat) * pixelCount / 8)
            // One row of the first plane is used as scratch space for strided copies. The copy
            // length for a chroma row, (w - 1) * pixelStride + 1, has to fit in it.
            val rowData = ByteArray(planes[0].c())
            var channelOffset = 0
            var outputStride = 1
            for (planeIndex in planes.indices) {
                when (planeIndex) {
                    0 -> {
                        channelOffset = 0
                        outputStride = 1
                    }
                    1 -> {
                        // Plane 1 is written to odd offsets and plane 2 to even offsets after the
                        // luma block, so chroma comes out interleaved as V then U, which is NV21
                        // order.
                        channelOffset = pixelCount + 1
                        outputStride = 2
                    }
                    2 -> {
                        channelOffset = pixelCount
                        outputStride = 2
                    }
                }

                val buffer = planes[planeIndex].a()
                val rowStride = planes[planeIndex].c()
                val pixelStride = planes[planeIndex].b()

                // The chroma planes are subsampled by two in each direction, so the crop origin
                // and size are halved for them. For a 640x480 crop each chroma plane contributes
                // 320x240 samples.
                val shift = if (planeIndex == 0) 0 else 1
                val w = width shr shift
                val h = height shr shift
                (buffer as Buffer).position((cropRect.left shr shift) * pixelStride + (cropRect.top shr shift) * rowStride)

                for (row in 0 until h) {
                    val length: Int
                    if (pixelStride == 1 && outputStride == 1) {
                        // With a pixel stride of one and a contiguous destination, the row is
                        // bulk-copied. Otherwise every pixelStride-th byte is picked out of the
                        // scratch row.
                        buffer.get(outputBuffer, channelOffset, w)
                        channelOffset += w
                        length = w
                    } else {
                        length = (w - 1) * pixelStride + 1
                        buffer.get(rowData, 0, length)
                        for (col in 0 until w) {
                            outputBuffer[channelOffset] = rowData[col * pixelStride]
                            channelOffset += outputStride
                        }
                    }

                    // The buffer is advanced to the next row start only between rows. Seeking past
                    // the last row could move beyond the buffer limit, because the final row may
                    // be shorter than rowStride.
                    if (row < h - 1) {
                        (buffer as Buffer).position(buffer.position() + rowStride - length)
                    }
                }
            }

            // The image is closed only after all planes have been copied out, because the plane
            // buffers are no longer valid once it is closed.
            image.close()

            if (cameraModule == YA.FRONT_MIRRORED) {
                val bitmap = o0.t(outputBuffer, frameWidth, frameHeight, 0)
                val matrix = Matrix()

                // For 90 and 270 degree sensor rotation the bitmap is flipped vertically instead
                // of horizontally, so the mirroring lands on the horizontal axis once the frame is
                // rotated upright.
                if (rotationDegrees != 0 && rotationDegrees != 180) {
                    matrix.preScale(1f, -1f)
                } else {
                    matrix.preScale(-1f, 1f)
                }

                val mirrored = Bitmap.createBitmap(
                    bitmap, 0, 0, frameWidth, frameHeight, matrix, true
                )

                outputBuffer = BF2.i(mirrored, frameWidth, frameHeight)

                bitmap.recycle()
                mirrored.recycle()
            }

            // If the view was detached while this frame was being copied, the frame is dropped
            // instead of being submitted to a shut-down executor.
            if (frameExecutor.isShutdown) {
                pendingFrames.decrementAndGet()
                return
            }

            frameExecutor.execute(
                FrameDispatchTask(
                    rotationDegrees,
                    frameWidth,
                    frameHeight,
                    this@GalleroCameraXView,
                    this,
                    outputBuffer
                )
            )
        }
    }

    inner class OrientationListener(context: Context) : OrientationEventListener(context, 0) {
        var lastOrientation = -1

        init {
            disable()
        }

        override fun onOrientationChanged(orientation: Int) {
            if (camera == null || !canDetectOrientation() || orientation == ORIENTATION_UNKNOWN) {
                return
            }

            // The raw sensor angle is snapped to the nearest right angle within 45 degrees.
            // Readings of 315 or more match no entry and fall back to 0.
            val allowedRotation = cameraRotationDegrees.firstOrNull { Math.abs(orientation - it) < 45 } ?: 0

            if (allowedRotation != lastOrientation) {
                // Device orientation and display rotation run in opposite directions, so 90
                // degrees maps to ROTATION_270 and 270 degrees maps to ROTATION_90.
                val rotation = when (allowedRotation) {
                    0 -> Surface.ROTATION_0
                    90 -> Surface.ROTATION_270
                    180 -> Surface.ROTATION_180
                    270 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }

                imageCapture?.B(rotation)
                updateAnalysisRotation(rotation)

                lastOrientation = allowedRotation
            }
        }
    }

    inner class LifecycleStateObserver(private val stateCallback: zB) : s11 {
        override fun onStateChanged(source: y11, event: c11.a) {
            when (event) {
                c11.a.ON_START -> stateCallback.onResume()
                c11.a.ON_STOP -> stateCallback.onPause()
                // The observer removes itself on destroy, so it never outlives the lifecycle it
                // watches.
                c11.a.ON_DESTROY -> source.lifecycle.c(this)
                else -> {}
            }
        }
    }

    companion object {
        @JvmField
        val cameraRotationDegrees = intArrayOf(0, 90, 180, 270)

        private fun clampToUnit(value: Float): Float {
            if (value < 0f) {
                return 0f
            }
            if (value > 1f) {
                return 1f
            }
            return value
        }

        /**
         * Returns the finder overlay's area relative to a frame of the given size, as fractions in 0..1.
         */
        @JvmStatic
        fun getFinderRect(view: GalleroCameraXView, frameWidth: Int, frameHeight: Int, previewMode: cB): RectF? {
            if (view.parent == null) {
                return null
            }

            // Null is returned when the view is detached, or when the finder is missing, not a
            // FinderOverlayView, or not visible.
            val overlay = view.finderView as? FinderOverlayView
            if (overlay == null || overlay.visibility != View.VISIBLE) {
                return null
            }

            val group = overlay.parent as ViewGroup
            val parentWidth = group.measuredWidth
            val parentHeight = group.measuredHeight

            val rect = Rect()
            overlay.getDrawingRect(rect)
            group.offsetDescendantRectToMyCoords(overlay, rect)

            val finderRect = Rect(
                rect.left + overlay.overlayLeftPadding,
                rect.top + overlay.overlayTopPadding,
                rect.right - overlay.overlayRightPadding,
                rect.bottom - overlay.overlayBottomPadding
            )

            val heightScale = parentHeight / frameHeight.toDouble()
            val widthScale = parentWidth / frameWidth.toDouble()

            val scaledWidth: Int
            val scaledHeight: Int
            // FILL_IN scales the frame by the larger factor so it covers the parent, and the other
            // mode uses the smaller factor so it fits inside. The overflow is then split evenly on
            // both sides through the offsets.
            val scaleByWidth = if (previewMode == cB.FILL_IN) !(heightScale > widthScale) else heightScale > widthScale
            if (scaleByWidth) {
                scaledHeight = (frameHeight * widthScale).toInt()
                scaledWidth = parentWidth
            } else {
                scaledWidth = (frameWidth * heightScale).toInt()
                scaledHeight = parentHeight
            }

            val offsetX = (scaledWidth - parentWidth) / 2
            val offsetY = (scaledHeight - parentHeight) / 2

            // The edges are clamped because the finder can reach past the visible frame area, and
            // the result must stay within 0..1.
            val top = clampToUnit((finderRect.top + offsetY).toFloat() / scaledHeight.toFloat())
            val left = clampToUnit((finderRect.left + offsetX).toFloat() / scaledWidth.toFloat())
            val bottom = clampToUnit((offsetY + finderRect.bottom).toFloat() / scaledHeight.toFloat())
            val right = clampToUnit((offsetX + finderRect.right).toFloat() / scaledWidth.toFloat())

            return RectF(left, top, right, bottom)
        }

        /**
         * Each executor has a single thread and an unbounded queue. DiscardPolicy silently drops
         * tasks that are rejected, for example after shutdown.
         */
        private fun createExecutor(): ThreadPoolExecutor {
            return ThreadPoolExecutor(
                1, 1, 0L, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue<Runnable>(), ThreadPoolExecutor.DiscardPolicy()
            )
        }
    }
}
