package unnamed

import android.graphics.Canvas

object CanvasHolder {
    @JvmField
    val placeholderCanvas = Canvas()

    @JvmStatic
    fun asAndroidCanvas(targetCanvas: CanvasSource): Canvas {
        // Only works on AndroidCanvasWrapper; any other CanvasSource throws ClassCastException.
        val canvas = targetCanvas as AndroidCanvasWrapper
        return canvas.androidCanvas
    }
}
