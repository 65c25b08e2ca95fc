/*
 * Measures the text once, at construction, and on each draw fills a circle and centres the
 * measured text over it. The painter has no size of its own and takes its host's.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText

/** The account avatar: [text] centred on a circle of [color], as the compiled TextPainter (left out) draws it. */
class LetterPainter(private val color: Color, text: String, style: TextStyle, textMeasurer: TextMeasurer) : Painter() {
    private val layout = textMeasurer.measure(text, style)

    override val intrinsicSize: Size get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        drawCircle(color, radius = size.maxDimension / 2)
        // E.g. a 20×16 text layout in a 48×48 area is drawn from (14, 16).
        drawText(layout, topLeft = Offset((size.width - layout.size.width) / 2, (size.height - layout.size.height) / 2))
    }
}
