/*
 * Draws 3 + variant dots with a radius of 1/40 of the canvas's smaller side.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/** Accent dots along a hero's lower edge; [variant] places them (1 to 3 for the three heroes). */
@Composable
fun HeroDecoration(modifier: Modifier, variant: Int, color: Color) {
    Canvas(modifier) {
        val radius = size.minDimension / 40
        for (i in 0 until 3 + variant) {
            val x = size.width * (i + 1) / (4 + variant)
            // For variant 1, four dots sit at fifths of the width. i % 2 * 2 alternates their
            // height: even dots sit 2 radii above the bottom and odd dots 4 radii.
            drawCircle(color.copy(alpha = 0.6f), radius, Offset(x, size.height - radius * (2 + i % 2 * 2)))
        }
    }
}
