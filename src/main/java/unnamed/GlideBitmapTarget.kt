package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide

class GlideBitmapTarget(
    val callback: BitmapCallbacks.Loaded,
    val context: Context,
    val options: FilteredImage,
    val listener: BitmapCallbacks.Transformed,
) : CustomTarget<Bitmap>() {
    /**
     * Reports the raw bitmap first, then starts a second load of the same source with the filter
     * transformations applied.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback.invoke(resource)
        val request = Glide.with(context).asBitmap()
        val copy = request.load(options.source)
            .r()
        val imageTransformations = ImageTransformations.create(options, context).toTypedArray()
        // The transformed result goes to the second listener, so both callbacks fire for one
        // image.
        copy.transform(*imageTransformations).into(TransformedBitmapTarget(listener))
    }

    /**
     * Nothing to release here, since the bitmap is handed straight to the callback.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
