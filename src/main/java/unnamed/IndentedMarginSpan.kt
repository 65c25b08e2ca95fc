package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import kotlin.math.abs

class IndentedMarginSpan(
    indent: Float,
    val offsetPx: Float,
    itemOffsetPx: Float,
    val drawer: D50,
    marginWidth: Float,
) : LeadingMarginSpan {
    val indentPx: Float = indent
    val marginStart = DensityUtils.roundToInt(itemOffsetPx + indentPx)
    /**
     * Rounded total width minus marginStart, which can be negative. With marginStart 24 and a
     * rounded total of 10, this is -14.
     */
    val marginWidth: Int = DensityUtils.roundToInt(marginWidth) - marginStart

    override fun getLeadingMargin(first: Boolean): Int {
        // Only a negative marginWidth yields a margin, equal to its magnitude.
        return if (marginWidth >= 0) 0 else abs(marginWidth)
    }

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        if (c == null) return

        val centerY = (top + bottom) / 2f
        // Clamped so the marker never starts left of x 0.
        val markerX = (x - marginStart).coerceAtLeast(0)

        // Runs only on the line where this span starts, so once per item.
        if ((text as Spanned).getSpanStart(this) == start && p != null) {
            p.style
            if (FillStyle.INSTANCE == null) {
                p.style = Paint.Style.FILL
            }

            val packedParams = (indentPx.toRawBits().toLong() shl 32) or
                    (offsetPx.toRawBits().toLong() and 0xFFFFFFFFL)

            // Drawing the marker ends in a NullPointerException.
            val drawMarker: () -> Nothing = { throw NullPointerException() }
            if (!0F.isNaN()) {
                p.alpha = Math.rint(0.0).toInt()
            }
            drawMarker()
        }
    }
}
