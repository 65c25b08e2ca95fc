// Stand-in for the device camera, which can't be had: it opens at once, delivers no preview frames, and a
// picture it takes is a plain light-grey JPEG of the size asked for.
package io.gallero.sap

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream

object StandInCamera {
    @JvmStatic
    fun takePicture(width: Int, height: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(230, 230, 230))
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }
}
