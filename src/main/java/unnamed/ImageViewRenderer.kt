package unnamed

class ImageViewRenderer<ScreenT: Rendering>(
  val binding: ImageBinding
) : ViewRenderer2 {

  override fun showRendering(rendering: Rendering, viewEnvironment: ViewEnvironment) {
    val overallRendering = rendering as ImageRendering
    val screenBinding = binding as ImageScreenBinding
    ViewUtils.prepareRoot(screenBinding.root)

    val gestureDetector = GestureRecognizer(
      screenBinding.root.context,
      SimpleGestureHandler(
        RenderingCallbacks(
          binding = screenBinding,
          rendering = overallRendering
        )
      )
    )
    // Pinch zoom is turned off, and a double tap zooms to twice the size. Touch events go to the
    // gesture detector.
    screenBinding.imageView.setZoomEnabled(false)
    screenBinding.imageView.setDoubleTapZoomScale(2.0f)
    screenBinding.imageView.setOnTouchListener(
      GestureTouchListener(
        gestureDetector = gestureDetector
      )
    )
    val view = screenBinding.root
    val imageMetadata = overallRendering.image

    val listScr = ScreenSizeBitmapLoadedCallback(screenBinding)
    val toBeImage = FullSizeBitmapLoadedCallback(screenBinding)
    val context = view.context

    val screenSize = ScreenMetrics.screenSize(context)
    val screenWidth = screenSize.component1()
    val screenHeight = screenSize.component2()
    // The first load is limited to the screen size. The two callbacks handle the screen-sized
    // bitmap and the full-size bitmap separately.
    val request = com.bumptech.glide.a.a(context).e.c(context).c().H(imageMetadata.uri)
      .w(
        *ScalarUtils.createDataSources(imageMetadata, context).toTypedArray()
      )
      .j(
        screenWidth,
        screenHeight
      )
    // The same request is passed in as its own parent. Callbacks run on the default executor.
    request.E(
      GlideBitmapTarget(listScr, context, imageMetadata, toBeImage),
      null,
      request,
      CallbackExecutors.DEFAULT
    )
    ViewListeners.setLayoutListener(
      view,
      overallRendering.layoutListener
    )
  }

}
