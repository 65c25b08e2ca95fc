/*
 * Turns any drawable into a bitmap. The Kotlin extension does the work, and DrawableUtils wraps it
 * as a static method for Java callers.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** The drawable as a bitmap (its own for a bitmap drawable, else drawn at its size); null for none. */
fun Drawable?.toBitmap(): Bitmap? {
    if (this == null) return null
    // A bitmap drawable that holds a bitmap returns that bitmap object itself, so no drawing
    // happens.
    if (this is BitmapDrawable && bitmap != null) return bitmap
    // Drawables with no intrinsic size report -1. Coercing to 1 keeps createBitmap from throwing
    // and gives a 1×1 bitmap.
    val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

object DrawableUtils {
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap? = drawable.toBitmap()
}
