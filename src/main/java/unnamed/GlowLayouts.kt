/*
 * Measures a child at half the available height and places it in the upper or lower half of a
 * full-height box.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** Sizes a hero's glow to half the hero: the upper half for [variant] 0, the lower half for 1. */
open class GlowLayouts(private val variant: Int) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // Unbounded height falls back to minHeight, so with a minimum of 0 the child gets zero
        // height.
        val full = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
        val placeable = measurable.measure(constraints.copy(minHeight = full / 2, maxHeight = full / 2))
        // With maxHeight 401, the child is measured exactly 200 tall. Variant 1 places it at y 201
        // and any other variant at 0; the layout reports the child's width and the full 401.
        return scope.layout(placeable.width, full) { placeable.place(0, if (variant == 1) full - placeable.height else 0) }
    }
}

/** The pro-feature hero's glow, over the upper half. */
class ProFeatureGlowLayout : GlowLayouts(0)
