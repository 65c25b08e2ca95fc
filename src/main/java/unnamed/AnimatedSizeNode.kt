package unnamed

import androidx.compose.animation.InvalidSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain
import kotlinx.coroutines.launch

/**
 * This node keeps track of the size and constraints the child is measured with in the
 * lookahead pass, and animates towards the lookahead size in the main pass.
 */
internal class AnimatedSizeNode(
    var spec: AnimationSpec<IntSize>,
    var alignment: Alignment,
) : PassThroughLayoutModifierNode() {
    /**
     * Size measured in the lookahead pass
     */
    var animatedSize = InvalidSize

    /**
     * The constraints from lookahead pass
     */
    var lookaheadConstraints = Constraints()

    /**
     * Whether the main pass measures the child with [lookaheadConstraints].
     */
    var skipAnimation = false

    /**
     * The running size animation and the size it started from.
     */
    var animData: AnimData? by mutableStateOf(null)

    /**
     * Clears only the lookahead values. animData survives, so a running animation continues across
     * remeasurement.
     */
    override fun resetMeasurements() {
        // Clears the size measured in the previous lookahead pass.
        animatedSize = InvalidSize
        skipAnimation = false
    }

    override fun resetModifierState() {
        animData = null
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Measure child with the given constraints in lookahead pass, but with the
        // lookahead constraints (once known) in the main measure pass.
        val placeable = if (isLookingAhead) {
            // Recorded so that the following main pass can measure the child with the same
            // constraints as the lookahead pass.
            lookaheadConstraints = constraints
            skipAnimation = true
            measurable.measure(constraints)
        } else {
            measurable.measure(if (skipAnimation) lookaheadConstraints else constraints)
        }
        val measureSize = IntSize(placeable.width, placeable.height)
        val layoutSize: IntSize
        if (isLookingAhead) {
            // Looking ahead
            animatedSize = measureSize
            layoutSize = measureSize
        } else {
            // Without a lookahead pass, the size measured in this pass becomes the target.
            val target = if (animatedSize != InvalidSize) animatedSize else measureSize
            var curAnimData = animData
            if (curAnimData != null) {
                val anim = curAnimData.anim
                // A finished animation that rests away from the target must restart, even though
                // its targetValue may already equal the target.
                val interruptionNeeded = target != anim.value && !anim.isRunning
                if (target != anim.targetValue || interruptionNeeded) {
                    curAnimData.startSize = anim.value
                    // Currently running animation is not going to reach the target
                    // size. Start a new animation.
                    coroutineScope.launch {
                        anim.animateTo(target, spec)
                    }
                }
            } else {
                // On the first main pass the animation starts at the target, so nothing animates.
                // The 1x1 threshold ends it within a pixel.
                curAnimData = AnimData(
                    Animatable(
                        target,
                        IntSize.VectorConverter,
                        IntSize(1, 1)
                    ),
                    target
                )
            }
            animData = curAnimData
            // The animated value is clamped to the incoming constraints. For example, an animated
            // size of 300x200 with maxWidth 250 lays out at 250x200.
            layoutSize = constraints.constrain(curAnimData.anim.value)
        }
        return layout(layoutSize.width, layoutSize.height) {
            // The child keeps its measured size and is aligned within the animated bounds.
            val position = alignment.align(
                measureSize,
                layoutSize,
                this@measure.layoutDirection
            )
            placeable.place(position)
        }
    }

    data class AnimData(
        val anim: Animatable<IntSize, AnimationVector2D>,
        var startSize: IntSize
    ) {
        override fun toString(): String =
            "AnimData(anim=$anim, startSize=$startSize)"
    }
}
