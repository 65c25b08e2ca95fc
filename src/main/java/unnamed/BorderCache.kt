package unnamed

/**
 * Every field defaults to null and is mutable, so callers fill it in place.
 */
data class BorderCache(var imageBitmap: ImageBitmap? = null, var canvas: AndroidCanvasWrapper? = null, var canvasDrawScope: CanvasDrawScope? = null, var borderPath : AndroidPath? = null)
