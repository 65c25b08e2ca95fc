package unnamed

class TextPainter(
    @JvmField val color: Long,
    text: String,
    textStyle: TextStyleSpec,
    textMeasurer: TextLayoutMeasurer
) : BasePainter() {

    // both dimensions carry NaN bits, i.e. no intrinsic size
    override val intrinsicSize: Long = 9205357640488583168L

    @JvmField
    val textLayout: TextLayoutData = TextLayoutMeasurer.measure(
        textMeasurer, StyledText(text), textStyle, false, 0, 0L, null, null, null, 2044
    )

    override fun draw(dh: DrawArea) {
        val bounds = dh.size()
        // The circle's radius is half the larger of width and height; masking off the sign bit
        // reads each packed float as its absolute value.
        val radius = Math.max(
            Float.fromBits(((bounds shr 32) and 0x7fffffffL).toInt()),
            Float.fromBits((bounds and 0x7fffffffL).toInt())
        ) / 2
        DrawArea.drawCircle(dh, color, radius, 0L, null, 124)

        val layout = textLayout
        val textSize = layout.size
        // centre the text inside the drawing area
        val textX = (Float.fromBits((dh.size() shr 32).toInt()) - (textSize shr 32).toInt()) / 2.0f
        val textY = (Float.fromBits((dh.size() and 0xffffffffL).toInt()) - (textSize and 0xffffffffL).toInt()) / 2.0f
        // Packs x and y back into one Long, x in the high 32 bits and y in the low 32.
        val textPosition = (textX.toRawBits().toLong() shl 32) or (textY.toRawBits().toLong() and 0xffffffffL)
        var textColor = ColorDefaults.unspecified
        val input = layout.input
        val spanStyle = input.style.spanStyle
        val shadow = spanStyle.shadow
        val context = dh.drawContext()
        val previousSize = context.size()
        // The canvas is saved before translating and clipping so that the finally block can always
        // undo both, even if painting throws.
        context.canvas().save()
        try {
            val transform = context.transform
            transform.translate(
                Float.fromBits((textPosition shr 32).toInt()),
                Float.fromBits((textPosition and 0xffffffffL).toInt())
            )
            val overflow = layout.hasVisualOverflow()
            val style = input.style
            // Clip to the measured text box only when the text overflows and its overflow mode is
            // not 3.
            if (overflow && input.overflow != 3) {
                val clipSize = layout.size
                transform.clipRect(
                    0.0f,
                    0.0f,
                    (clipSize shr 32).toInt().toFloat(),
                    (clipSize and 0xffffffffL).toInt().toFloat(),
                    1
                )
            }
            val brush = style.brush()
            val paragraphs = layout.paragraphs
            val decoration = spanStyle.decoration
            val drawStyle = spanStyle.drawStyle
            val alpha = Float.NaN
            // textColor starts as the unspecified value, so the brush path runs whenever the style
            // has a brush; otherwise the style's own colour is used.
            if (brush != null && textColor == 16L) {
                paragraphs.paintBrush(
                    dh.drawContext().canvas(),
                    brush,
                    if (alpha.isNaN()) style.spanStyle.foreground.alpha() else alpha,
                    shadow,
                    decoration,
                    drawStyle
                )
            } else {
                val canvas = dh.drawContext().canvas()
                if (textColor == 16L) {
                    textColor = style.color()
                }
                paragraphs.paintColor(canvas, ColorMath.withAlpha(textColor, Float.NaN), shadow, decoration, drawStyle)
            }
        } finally {
            DrawContexts.restoreState(context, previousSize)
        }
    }
}
