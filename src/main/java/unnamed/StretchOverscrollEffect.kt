package unnamed

import android.content.Context
import android.os.Build
import kotlin.Unit
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Stretches the content on SDK 31 and later and draws a glow below that. Edge state lives in
 * edgeEffects, and a redraw is requested by writing to invalidations.
 */
class StretchOverscrollEffect(
    context: Context,
    val density: Density,
    glowColor: Long,
    glowConfig: GlowNodeConfig,
) : OverscrollEffect {
    val edgeEffects = EdgeEffects(context, ColorConversions.toArgb(glowColor))
    var size: Size = Size.Zero
    var accumulatedOffset: Offset = Offset.Unspecified
    var trackedPointerId = -1L

    var initialized = false
    /**
     * The neverEqual policy makes every write of Unit count as a change, so each write triggers
     * invalidation.
     */
    val invalidations = MutableSnapshotState(Unit, StatePolicies.neverEqual)
    val canInvalidate = true
    val overscrollNode: DelegatingModifierNode = run {
        val pointerInputNode = PointerInputNode(null, null, OverscrollPointerHandler(this))
        if (Build.VERSION.SDK_INT >= 31) {
            StretchEffectNode(pointerInputNode, this, edgeEffects)
        } else {
            GlowEffectNode(pointerInputNode, this, edgeEffects, glowConfig)
        }
    }

    /**
     * Below SDK 31 every distance reads as 0, so this is always false there.
     */
    override val isInProgress: Boolean
        get() {
            val top = edgeEffects.top
            if (top != null && (if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(top) else 0.0f) != 0.0f) {
                return true
            }
            val bottom = edgeEffects.bottom
            if (bottom != null && (if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(bottom) else 0.0f) != 0.0f) {
                return true
            }
            val left = edgeEffects.left
            if (left != null && (if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(left) else 0.0f) != 0.0f) {
                return true
            }
            val right = edgeEffects.right
            if (right != null && (if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(right) else 0.0f) != 0.0f) {
                return true
            }
            return false
        }

    override val node: DelegatableNode
        get() = overscrollNode

    override fun applyToScroll(
        delta: Offset,
        source: Int,
        performScroll: (Offset) -> Offset,
    ): Offset {
        // Until a non-zero size is known, no edge is touched.
        if (size.isUnspecified || size.width == 0f || size.height == 0f) {
            return performScroll(delta)
        }
        // initialized is cleared after every fling. The next scroll first pulls each
        // still-stretched edge by a zero offset.
        if (!initialized) {
            edgeEffects.apply {
                if (EdgeEffects.isStretched(left)) pullLeftEdge(offset = Offset.Zero)
                if (EdgeEffects.isStretched(right)) pullRightEdge(offset = Offset.Zero)
                if (EdgeEffects.isStretched(top)) pullTopEdge(offset = Offset.Zero)
                if (EdgeEffects.isStretched(bottom)) pullBottomEdge(offset = Offset.Zero)
            }
            initialized = true
        }
        // Source 2 deltas pull edges 4 times harder, and what they consume is divided back. For
        // example, a delta of 10 pulls by 40, and a consumed 20 reports 5.
        val multiplier = if (source == 2) 4.0f else 1.0f
        val adjustedDelta = delta.times(multiplier)
        val consumedEdgeY = if (delta.y != 0f) {
            if (EdgeEffects.isStretched(edgeEffects.top) && delta.y < 0f) {
                val consumed = pullTopEdge(adjustedDelta)
                if (!EdgeEffects.isStretched(edgeEffects.top)) {
                    edgeEffects.getOrCreateTop().finish()
                }
                // When the whole scaled delta was used, the original delta is returned as is, so
                // dividing back leaves no rounding residue.
                if (consumed == adjustedDelta.y) delta.y else consumed / multiplier
            } else if (EdgeEffects.isStretched(edgeEffects.bottom) && delta.y > 0f) {
                val consumed = pullBottomEdge(adjustedDelta)
                if (!EdgeEffects.isStretched(edgeEffects.bottom)) {
                    edgeEffects.getOrCreateBottom().finish()
                }
                if (consumed == adjustedDelta.y) delta.y else consumed / multiplier
            } else {
                0.0f
            }
        } else {
            0.0f
        }
        val consumedEdgeX = if (delta.x != 0f) {
            if (EdgeEffects.isStretched(edgeEffects.left) && delta.x < 0f) {
                val consumed = pullLeftEdge(adjustedDelta)
                if (!EdgeEffects.isStretched(edgeEffects.left)) {
                    edgeEffects.getOrCreateLeft().finish()
                }
                if (consumed == adjustedDelta.x) delta.x else consumed / multiplier
            } else if (EdgeEffects.isStretched(edgeEffects.right) && delta.x > 0f) {
                val consumed = pullRightEdge(adjustedDelta)
                if (!EdgeEffects.isStretched(edgeEffects.right)) {
                    edgeEffects.getOrCreateRight().finish()
                }
                if (consumed == adjustedDelta.x) delta.x else consumed / multiplier
            } else {
                0.0f
            }
        } else {
            0.0f
        }

        val consumed = Offset(consumedEdgeX, consumedEdgeY)
        if (consumed != Offset.Zero) {
            invalidateDraw()
        }

        // Only what the edges left reaches the content. leftoverDelta is the part that neither
        // used.
        val leftoverOffset = delta - consumed
        val consumedByContent = performScroll(leftoverOffset)
        val leftoverDelta = leftoverOffset - consumedByContent

        if ((leftoverOffset.x != 0f || leftoverOffset.y != 0f) &&
            (consumedByContent.x != 0f || consumedByContent.y != 0f) &&
            (EdgeEffects.isStretched(edgeEffects.left) || EdgeEffects.isStretched(edgeEffects.top) ||
                    EdgeEffects.isStretched(edgeEffects.right) || EdgeEffects.isStretched(edgeEffects.bottom))
        ) {
            // Content took part of the delta while an edge is stretched: let the stretch go.
            releaseAll()
        }
        var needsInvalidation = false
        // Only source 1 deltas start a new stretch. Leftovers within 0.5 of zero are ignored. A
        // positive x leftover pulls the left edge, and a positive y leftover pulls the top.
        if (source == 1) {
            val pulledX = if (leftoverDelta.x > 0.5f) {
                pullLeftEdge(leftoverDelta)
                true
            } else if (leftoverDelta.x < -0.5f) {
                pullRightEdge(leftoverDelta)
                true
            } else {
                false
            }

            val pulledY = if (leftoverDelta.y > 0.5f) {
                pullTopEdge(leftoverDelta)
                true
            } else if (leftoverDelta.y < -0.5f) {
                pullBottomEdge(leftoverDelta)
                true
            } else {
                false
            }
            needsInvalidation = pulledX || pulledY
        }
        // A delta toward an animating edge builds up accumulatedDelta on a ReleasableEdgeEffect
        // and releases the edge once its magnitude passes releaseThreshold. Other effects release
        // at once.
        if (leftoverOffset != Offset.Zero) {
            var releaseConsumption = false
            if (EdgeEffects.isAnimating(edgeEffects.left) && delta.x < 0f) {
                val effect = edgeEffects.getOrCreateLeft()
                if (effect is ReleasableEdgeEffect) {
                    effect.accumulatedDelta += delta.x
                    if (abs(effect.accumulatedDelta) > effect.releaseThreshold) {
                        effect.onRelease()
                    }
                } else {
                    effect.onRelease()
                }
                releaseConsumption = EdgeEffects.isAnimating(edgeEffects.left)
            }

            if (EdgeEffects.isAnimating(edgeEffects.right) && delta.x > 0f) {
                val effect = edgeEffects.getOrCreateRight()
                if (effect is ReleasableEdgeEffect) {
                    effect.accumulatedDelta += delta.x
                    if (abs(effect.accumulatedDelta) > effect.releaseThreshold) {
                        effect.onRelease()
                    }
                } else {
                    effect.onRelease()
                }
                releaseConsumption =
                    releaseConsumption || EdgeEffects.isAnimating(edgeEffects.right)
            }

            if (EdgeEffects.isAnimating(edgeEffects.top) && delta.y < 0f) {
                val effect = edgeEffects.getOrCreateTop()
                if (effect is ReleasableEdgeEffect) {
                    effect.accumulatedDelta += delta.y
                    if (abs(effect.accumulatedDelta) > effect.releaseThreshold) {
                        effect.onRelease()
                    }
                } else {
                    effect.onRelease()
                }
                releaseConsumption =
                    releaseConsumption || EdgeEffects.isAnimating(edgeEffects.top)
            }

            if (EdgeEffects.isAnimating(edgeEffects.bottom) && delta.y > 0f) {
                val effect = edgeEffects.getOrCreateBottom()
                if (effect is ReleasableEdgeEffect) {
                    effect.accumulatedDelta += delta.y
                    if (abs(effect.accumulatedDelta) > effect.releaseThreshold) {
                        effect.onRelease()
                    }
                } else {
                    effect.onRelease()
                }
                releaseConsumption =
                    releaseConsumption || EdgeEffects.isAnimating(edgeEffects.bottom)
            }
            needsInvalidation = releaseConsumption || needsInvalidation
        }
        if (needsInvalidation) {
            invalidateDraw()
        }
        // delta minus this result is the part nobody used.
        return consumed + consumedByContent
    }

    override suspend fun applyToFling(
        velocity: Velocity,
        performFling: suspend (Velocity) -> Velocity,
    ) {
        if (size.isUnspecified) {
            performFling(velocity)
            return
        }
        // A stretched edge is relaxed by velocity moving away from it. For right and bottom, the
        // velocity is negated going in and coming out.
        val consumedX = if (EdgeEffects.isStretched(edgeEffects.left) && velocity.x < 0f) {
            EdgeEffectFling.absorbToRelax(edgeEffects.getOrCreateLeft(), velocity.x, size.width, density)
        } else if (EdgeEffects.isStretched(edgeEffects.right) && velocity.x > 0f) {
            -EdgeEffectFling.absorbToRelax(edgeEffects.getOrCreateRight(), -velocity.x, size.width, density)
        } else {
            0.0f
        }
        val consumedY = if (EdgeEffects.isStretched(edgeEffects.top) && velocity.y < 0f) {
            EdgeEffectFling.absorbToRelax(edgeEffects.getOrCreateTop(), velocity.y, size.height, density)
        } else if (EdgeEffects.isStretched(edgeEffects.bottom) && velocity.y > 0f) {
            -EdgeEffectFling.absorbToRelax(edgeEffects.getOrCreateBottom(), -velocity.y, size.height, density)
        } else {
            0.0f
        }
        val retVelocity = Velocity(consumedX, consumedY)
        if (retVelocity != Velocity.Zero) {
            invalidateDraw()
        }
        val remainingVelocity = velocity - retVelocity
        val consumedByChildren = performFling(remainingVelocity)
        val leftoverVelocity = remainingVelocity - consumedByChildren
        initialized = false
        // Velocity left after the content goes into the edge it heads for, as a positive integer,
        // e.g. -12.6 becomes 13. Below 31, an edge is absorbed only if it has finished.
        if (leftoverVelocity.x > 0f) {
            val effect = edgeEffects.getOrCreateLeft()
            val absorbed = leftoverVelocity.x.roundToInt()
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(absorbed)
            } else if (effect.isFinished) {
                effect.onAbsorb(absorbed)
            }
        } else if (leftoverVelocity.x < 0f) {
            val effect = edgeEffects.getOrCreateRight()
            val absorbed = -leftoverVelocity.x.roundToInt()
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(absorbed)
            } else if (effect.isFinished) {
                effect.onAbsorb(absorbed)
            }
        }
        if (leftoverVelocity.y > 0f) {
            val effect = edgeEffects.getOrCreateTop()
            val absorbed = leftoverVelocity.y.roundToInt()
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(absorbed)
            } else if (effect.isFinished) {
                effect.onAbsorb(absorbed)
            }
        } else if (leftoverVelocity.y < 0f) {
            val effect = edgeEffects.getOrCreateBottom()
            val absorbed = -leftoverVelocity.y.roundToInt()
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(absorbed)
            } else if (effect.isFinished) {
                effect.onAbsorb(absorbed)
            }
        }
        releaseAll()
    }

    fun invalidateDraw() {
        if (canInvalidate) {
            invalidations.setValue(Unit)
        }
    }

    /**
     * pull is offset.y as a fraction of height, e.g. 50 / 1000 = 0.05. On 31+, onPullDistance
     * returns the distance actually applied. While any distance remains, the full offset counts as
     * consumed. Below 31, distance stays equal to pull, so the return value is offset.y.
     */
    fun pullTopEdge(offset: Offset): Float {
        val transformOrigin = getRelativeTransformOrigin()
        val pull = offset.y / size.height
        val effect = edgeEffects.getOrCreateTop()
        val sdk = Build.VERSION.SDK_INT
        var distance = pull
        if (sdk >= 31) {
            distance = EdgeEffectApi31.onPullDistance(effect, pull, transformOrigin.x)
        } else {
            effect.onPull(pull, transformOrigin.x)
        }

        val consumed = size.height * distance
        val hasResidualDistance = (if (sdk >= 31) EdgeEffectApi31.getDistance(effect) else 0.0f) != 0.0f
        return if (!hasResidualDistance) consumed else offset.y
    }

    /**
     * Opposite edges use mirrored displacements: left uses 1 - y, right uses y, top uses x, and
     * bottom uses 1 - x.
     */
    fun pullLeftEdge(offset: Offset): Float {
        val transformOrigin = getRelativeTransformOrigin()
        val pull = offset.x / size.width
        val effect = edgeEffects.getOrCreateLeft()
        val displacement = 1 - transformOrigin.y
        val sdk = Build.VERSION.SDK_INT
        var distance = pull
        if (sdk >= 31) {
            distance = EdgeEffectApi31.onPullDistance(effect, pull, displacement)
        } else {
            effect.onPull(pull, displacement)
        }
        val consumed = size.width * distance
        val hasResidualDistance = (if (sdk >= 31) EdgeEffectApi31.getDistance(effect) else 0.0f) != 0.0f
        return if (!hasResidualDistance) consumed else offset.x
    }

    /**
     * Sign is flipped in and out. For offset.y = -30 and height 600, the effect gets +0.05, and a
     * full pull reports -30.
     */
    fun pullBottomEdge(offset: Offset): Float {
        val transformOrigin = getRelativeTransformOrigin()
        val pull = offset.y / size.height
        val effect = edgeEffects.getOrCreateBottom()
        val displacement = 1 - transformOrigin.x
        val sdk = Build.VERSION.SDK_INT
        var fraction = -pull
        if (sdk >= 31) {
            fraction = EdgeEffectApi31.onPullDistance(effect, -pull, displacement)
        } else {
            effect.onPull(-pull, displacement)
        }

        val consumed = size.height * -fraction
        val hasResidualDistance = (if (sdk >= 31) EdgeEffectApi31.getDistance(effect) else 0.0f) != 0.0f
        return if (!hasResidualDistance) consumed else offset.y
    }

    fun pullRightEdge(offset: Offset): Float {
        val transformOrigin = getRelativeTransformOrigin()
        val pull = offset.x / size.width
        val effect = edgeEffects.getOrCreateRight()
        val sdk = Build.VERSION.SDK_INT
        var fraction = -pull
        if (sdk >= 31) {
            fraction = EdgeEffectApi31.onPullDistance(effect, -pull, transformOrigin.y)
        } else {
            effect.onPull(-pull, transformOrigin.y)
        }

        val consumed = size.width * -fraction
        val hasResidualDistance = (if (sdk >= 31) EdgeEffectApi31.getDistance(effect) else 0.0f) != 0.0f
        return if (!hasResidualDistance) consumed else offset.x
    }

    /**
     * released ends up true when any edge is still unfinished after onRelease, so its animation
     * gets redrawn.
     */
    fun releaseAll() {
        var released = false
        val top = edgeEffects.top
        if (top != null) {
            top.onRelease()
            released = !top.isFinished
        }
        val bottom = edgeEffects.bottom
        if (bottom != null) {
            bottom.onRelease()
            released = !bottom.isFinished || released
        }
        val left = edgeEffects.left
        if (left != null) {
            left.onRelease()
            released = !left.isFinished || released
        }
        val right = edgeEffects.right
        if (right != null) {
            right.onRelease()
            released = !right.isFinished || released
        }
        if (released) {
            invalidateDraw()
        }
    }

    /**
     * Uses the last pointer position, or the centre if none, as a fraction of size. For example,
     * (100, 300) in 400x600 gives (0.25, 0.5).
     */
    fun getRelativeTransformOrigin(): Offset {
        val origin = if (accumulatedOffset.isSpecified) {
            accumulatedOffset
        } else {
            size.center
        }
        return Offset(
            x = origin.x / size.width,
            y = origin.y / size.height,
        )
    }

    fun updateSize(newSize: Size) {
        val oldSize = size
        val zeroSize = oldSize == Size.Zero

        val sizeChanged = newSize != oldSize
        size = newSize

        if (sizeChanged) {
            val width = newSize.width.roundToInt()
            val height = newSize.height.roundToInt()
            // Width in the high 32 bits, height in the low 32 bits.
            edgeEffects.size = (height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
            edgeEffects.top?.setSize(width, height)
            edgeEffects.bottom?.setSize(width, height)
            // Side edges take (height, width) because they run along the vertical sides.
            edgeEffects.left?.setSize(height, width)
            edgeEffects.right?.setSize(height, width)
            edgeEffects.topSecondary?.setSize(width, height)
            edgeEffects.bottomSecondary?.setSize(width, height)
            edgeEffects.leftSecondary?.setSize(height, width)
            edgeEffects.rightSecondary?.setSize(height, width)
        }

        // Any stretch is released on a resize, but not on the first sizing from Size.Zero.
        if (!zeroSize && sizeChanged) {
            releaseAll()
        }
    }
}
