package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

internal class BitmapTargetListener(
  val callback: ImageRequestBuilder.ImageCallback
) : ResourceTarget<Bitmap>() {
  /**
   * Hands the loaded bitmap straight to the callback.
   */
  override fun onResourceReady(
    resource: Bitmap,
    transition: ImageTransition?
  ) {
    callback.invoke(resource)
  }

  /**
   * Nothing is released on clear; the callback is not told.
   */
  override fun onLoadCleared(placeholder: Drawable?) {
  }
}
