package unnamed

class DashedLineDrawer : Function1<DrawScopeBuilder, Unit> {

    override fun invoke(canvas: DrawScopeBuilder) {
        val dashWidth = canvas.dpToPx(5f)
        val gapWidth = canvas.dpToPx(5f)
        // The low 32 bits of the packed size hold the height. The line is drawn along that y,
        // which is the bottom edge.
        val start = canvas.size and 4294967295L
        val left = java.lang.Float.intBitsToFloat(start.toInt())

        var currentX = 0f
        // Dashes are 5dp long with 5dp gaps, starting at x=0. The last dash is cut off at the
        // width. For example, with a 12dp width the dashes run 0–5 and 10–12.
        while (currentX < java.lang.Float.intBitsToFloat((canvas.size shr 32).toInt())) {
            var endX = currentX + dashWidth
            val width = java.lang.Float.intBitsToFloat((canvas.size shr 32).toInt())
            if (endX > width) {
                endX = width
            }
            canvas.drawLine(
                LineColors.DEFAULT,
                packInt(currentX, left),
                packInt(
                    endX,
                    java.lang.Float.intBitsToFloat(start.toInt())
                ),
                canvas.dpToPx(2f)
            )
            currentX += dashWidth + gapWidth
        }
    }

    /**
     * Packs two floats as raw bits, the first in the high half and the second in the low half,
     * matching the layout of the packed size.
     */
    private infix fun packInt(high: Float, low: Float): Long {
        val highBits = java.lang.Float.floatToRawIntBits(high).toLong() shl 32
        val lowBits = java.lang.Float.floatToRawIntBits(low).toLong() and 4294967295L
        val joinedInt = highBits or lowBits
        return joinedInt
    }
}
