package unnamed

import android.view.View
import android.view.animation.AnimationUtils

import com.dalnezo.app.android.R

import io.gallero.sdk.ui.EditPolygonImageView

class ImagePreviewRenderer<ScreenT : Rendering>(
  val bindings: Binding
) : ViewRenderer<ScreenT> {
  override fun render(rendering: ScreenT, viewEnvironment: RenderEnvironment) {
    val propsRendering = rendering as ThumbnailRendering
    val views = bindings as PreviewViews
    val motion = views.motion
    val configuration = fourteenDp
    // The state lives on the motion view, so it carries over between render calls.
    val animationState =
      motion.viewState("animation_state") as AnimationState? ?: AnimationState.NOT_INITIALIZED

    // On the first render the motion layout jumps straight to its end state.
    if (animationState == AnimationState.NOT_INITIALIZED) {
      motion.n(R.id.end)
      motion.setProgress(1f)
      motion.setViewState("animation_state", AnimationState.INITIALIZED)
    }

    motion.onceTransitionCompleted(propsRendering, TransitionCompletedAction(views))

    val toolMode = propsRendering.toolMode
    if (toolMode != ToolMode.Default) {
      // Read again, because the first-render block above may have just set INITIALIZED.
      val currentState =
        motion.viewState("animation_state") as AnimationState? ?: AnimationState.NOT_INITIALIZED

      // The preview animation only starts once per initialized state.
      if (currentState == AnimationState.INITIALIZED) {
        // Marked STARTED before the image loads, so a render during loading does not start a
        // second animation.
        motion.setViewState("animation_state", AnimationState.STARTED)

        var target = R.id.start_single_image
        val primaryImage: CapturedImage
        val previewSize: Int
        val secondImage: CapturedImage?
        when (toolMode) {
          is ToolMode.FromCamera -> {
            primaryImage = toolMode.image
            if (primaryImage.polygonPoints == EditPolygonImageView.a()) {
              target = R.id.start_fullscreen
            }
            previewSize = 100
            secondImage = null
          }

          is ToolMode.FromQuickPreview -> {
            primaryImage = toolMode.image
            previewSize = 100
            secondImage = null
          }

          is ToolMode.FromGallery -> {
            val images = toolMode.images
            val lastImage = images.lastOrNull()
            if (lastImage == null) {
              Logger.error("Empty new images when added from gallery.")
              // Reset to INITIALIZED so that a later render with images can still start the
              // animation.
              motion.setViewState("animation_state", AnimationState.INITIALIZED)
              propsRendering.onEmptyImages.invoke()
              return
            }
            primaryImage = lastImage
            // With 3 images the last is primary, the middle one is second, the size is 50 and the
            // target is multiple. With 1 image there is no second image, the size is 100 and the
            // target stays single.
            secondImage = if (images.size < 2) null else images[images.size - 2]
            previewSize = if (images.size > 1) 50 else 100
            if (images.size != 1) {
              target = R.id.start_multiple_images
            }
          }

          is ToolMode.Default -> {
            Logger.error("This can't happen, we checked in if that this is not NoAddedImages!")
            return
          }
        }
        views.imageViewPreview.loadInto(
          primaryImage,
          ImageRequestOptions.Size(previewSize),
          StartTransitionAction(views, target)
        )

        val rotatedPreview = views.imageViewPreviewRotated
        if (secondImage == null) {
          // Cleared so that a second image from an earlier render is not left showing.
          rotatedPreview.setImageBitmap(null)
        } else {
          rotatedPreview.loadInto(secondImage, ImageRequestOptions.Size(150))
        }
      }
    }

    val isDefaultTool = (toolMode is ToolMode.Default)
    val thumbnailImageView =
      if (isDefaultTool) views.thumbnailTopImageView else views.thumbnailBelowImageView

    val thumbnail = propsRendering.thumbnail

    // Default mode clears the top view when there is no thumbnail. Other modes leave the lower
    // view as it is.
    if (isDefaultTool) {
      if (thumbnail != null) thumbnailImageView.loadInto(
        thumbnail,
        propsProvider = LoadThumbnailAction(propsRendering, views)
      ) else thumbnailImageView.setImageBitmap(null)
    } else {
      if (thumbnail != null) thumbnailImageView.loadInto(
        thumbnail,
        propsProvider = ClearPreviewAction(toolMode, views)
      )
    }

    val imageCount = propsRendering.imageCount
    views.imagesCounter.apply {
      text = imageCount.toString()
      visibility = if (imageCount > 0) View.VISIBLE else View.GONE
    }

    views.imageViewThumbnailPulse.apply {
      visibility = if (propsRendering.showPulse) View.VISIBLE else View.GONE
      if (propsRendering.showPulse) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.pulse_low_scale)
          .apply { setAnimationListener(AnimationCallback()) }
        // Cleared first so that each render restarts the pulse from the beginning.
        clearAnimation()
        startAnimation(animation)
      } else {
        animation?.cancel()
      }
    }

    val thumbnailBelowImageView = views.thumbnailBelowImageView
    thumbnailBelowImageView.visibility = if (imageCount <= 0) View.GONE else View.VISIBLE
    val finalState =
      motion.viewState("animation_state") as AnimationState? ?: AnimationState.NOT_INITIALIZED
    // Scale 4 only while no animation has started and more than one image exists; otherwise 0.
    if (finalState == AnimationState.INITIALIZED && imageCount > 1) {
      ViewScales.setScale(thumbnailBelowImageView, 4f)
    } else {
      ViewScales.setScale(thumbnailBelowImageView, 0f)
    }

    views.imageViewPreview.setOnClickListener(PreviewClickListener(propsRendering))
    views.thumbnailTopImageView.setOnClickListener(GoToGalleryClickListener(propsRendering))
  }
}
