package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.appsflyer.internal.AFa1tSDK
import io.gallero.sdk.ui.camera.GalleroCameraXView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The kind value chooses how target is cast and handled. Any kind other than 0, 1 or 2 is treated
 * as an AFa1tSDK.
 */
class DispatchRunnable2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> PayloadHandler.handle((target as DeferredAction.Entry).payload)
            1 -> (target as AtomicBoolean).set(true)
            2 -> {
                GalleroCameraXView.B0
                val imageView = target as ImageView
                // The value 8 equals View.GONE. The alpha is reset to 1 so the view is fully
                // opaque the next time it is shown.
                imageView.visibility = 8
                imageView.alpha = 1.0f
                val drawable: Drawable? = imageView.drawable
                if (drawable != null) {
                    // This cast assumes the drawable is a BitmapDrawable; any other drawable type
                    // throws ClassCastException.
                    val bitmap: Bitmap? = (drawable as BitmapDrawable).bitmap
                    if (bitmap != null) {
                        bitmap.recycle()
                    }
                }
                // The bitmap was already recycled above, so the view's reference to it is cleared
                // here to keep it from drawing a recycled bitmap.
                imageView.setImageBitmap(null)
            }
            else -> AFa1tSDK.d(target as AFa1tSDK)
        }
    }
}
