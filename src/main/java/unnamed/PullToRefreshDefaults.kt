package unnamed

import androidx.compose.material3.pulltorefresh.PullToRefreshElement
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement

/**
 * Pull-to-refresh box, its arrow indicator and the drawing of the arrow.
 */
object PullToRefreshComponents {
    @JvmField
    val ARROW_HEIGHT: Float = 2.5f

    @JvmField
    val ARC_RADIUS: Float = 5.5f

    @JvmField
    val IndicatorPadding: Float = 16f

    @JvmField
    val IndicatorSize: Float = 40f

    @JvmField
    val ARROW_GAP: Float = 10f

    @JvmField
    val ARROW_INSET: Float = 5f

    init {
        e31.a_6
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun IndicatorContent(percentage: bu0, color: Long, composer: xM, changed: Int) {
        val restartComposer = composer.p(-1353562852)
        // Bits 4/2 mark percentage changed or unchanged, 32/16 the same for color.
        val dirty = (if (restartComposer.M(percentage)) 4 else 2) or changed or (if (restartComposer.i(color)) 32 else 16)
        // 0x13 covers bit 0 and both parameters' unchanged bits; 18 means both are unchanged, so
        // the body is skipped.
        if (restartComposer.E(dirty and 1, (dirty and 0x13) != 18)) {
            val empty = xM.a.a
            var rememberedPath = restartComposer.f()
            if (rememberedPath === empty) {
                val path = Ab.a()
                rememberedPath = path
                // The path is remembered once and reused across frames, so drawing must reset it
                // before each use.
                path.j(1)
                restartComposer.G(rememberedPath)
            }
            val transition = rememberedPath as js1
            var derived = restartComposer.f()
            if (derived === empty) {
                derived = Wc.l(xk(percentage, 6))
                restartComposer.G(derived)
            }
            val animatedColor = derived as C52
            val arrowRotation = nd.b(
                (animatedColor.value as Number).toFloat(),
                gU0.s(Uc1.DefaultEffects, restartComposer),
                null,
                restartComposer,
                0,
                28
            )
            val percentageDirty = dirty and 0xe
            val percentageChanged = percentageDirty == 4
            var semantics = restartComposer.f()
            // Semantics are rebuilt when percentage changed, since they are read from it.
            if (percentageChanged || semantics === empty) {
                semantics = w5(percentage, 7)
                restartComposer.G(semantics)
            }
            val properties = semantics as (Any?) -> Unit
            val indicatorModifier = androidx.compose.foundation.layout.e.j(
                ClearAndSetSemanticsElement(properties),
                IndicatorPadding
            )
            // The drawing block is rebuilt when any of its inputs changed.
            val invalid = (percentageDirty == 4) or restartComposer.M(arrowRotation) or
                ((dirty and 0x70) == 32) or restartComposer.k(transition)
            var drawing = restartComposer.f()
            // The block captures percentage, rotation, color and path, so any change among them
            // replaces it.
            if (invalid || drawing === empty) {
                val block = RB1(percentage, arrowRotation, color, transition)
                restartComposer.G(block)
                drawing = block
            }
            ZC.a(indicatorModifier, drawing as (Any?) -> Unit, restartComposer, 0)
        } else {
            restartComposer.A()
        }
        // The restart lambda recomposes with the same arguments when this scope is invalidated.
        val scope = restartComposer.Z()
        if (scope != null) {
            scope.d = SB1(percentage, color, changed)
        }
    }

    @JvmStatic
    fun RefreshableBox(
        isRefreshing: Boolean,
        state: () -> Unit,
        modifier: androidx.compose.ui.d,
        renderArrow: aC1,
        handler: Js,
        description: sz0,
        indicator: xL,
        composer: xM,
        changed: Int
    ) {
        val restartComposer = composer.p(-532332839)
        // The 0x6000 bits mark the last parameters as always unchanged, so only the first four
        // decide skipping.
        val dirty = changed or (if (restartComposer.c(isRefreshing)) 4 else 2) or
            (if (restartComposer.k(state)) 32 else 16) or
            (if (restartComposer.M(modifier)) 256 else 128) or
            (if (restartComposer.M(renderArrow)) 2048 else 1024) or
            0x6000
        val alignment: Js
        // 0x92493 masks bit 0 and each parameter's unchanged bit; 599186 means all unchanged, so
        // the body is skipped.
        if (restartComposer.E(dirty and 1, (0x92493 and dirty) != 599186)) {
            restartComposer.w0()
            // When defaults were already applied and this is not an initial run, the passed
            // handler is kept; otherwise the default alignment replaces it.
            if ((changed and 1) != 0 && !restartComposer.e0()) {
                restartComposer.A()
                alignment = handler
            } else {
                alignment = p7.a.a
            }
            restartComposer.Y()
            val contentScope = QB1.c_3
            val startInteraction = modifier.X(PullToRefreshElement(isRefreshing, state, renderArrow, contentScope))
            val combinedModifier = ev.d(alignment, false)
            val compositeKeyHash = restartComposer.P
            val localMap = restartComposer.T()
            val materialized = androidx.compose.ui.c.c(restartComposer, startInteraction)
            val constructor = wM.a.b_5
            restartComposer.r()
            if (restartComposer.O) {
                restartComposer.v(constructor)
            } else {
                restartComposer.D()
            }
            Q2.F(restartComposer, combinedModifier, wM.a.e)
            Q2.F(restartComposer, localMap, wM.a.d_4)
            val setCompositeKeyHash = wM.a.f
            if (restartComposer.O || restartComposer.f() != compositeKeyHash) {
                qd.g(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
            }
            Q2.F(restartComposer, materialized, wM.a.c_3)
            val boxScope = androidx.compose.foundation.layout.a.a_6
            // Indicator is placed before description, so the description draws above it in the
            // box.
            indicator.d(boxScope, restartComposer, 54)
            description.d(boxScope, restartComposer, 54)
            restartComposer.X(true)
        } else {
            restartComposer.A()
            alignment = handler
        }
        val scope = restartComposer.Z()
        if (scope != null) {
            scope.d = TB1(isRefreshing, state, modifier, renderArrow, alignment, description, indicator, changed)
        }
    }

    @JvmStatic
    fun dh0.drawArrow(
        arrowRotation: js1,
        percentage: KE1,
        color: Long,
        joystick: Float,
        imageView: sj
    ) {
        // Path is reused between frames and must be cleared first.
        arrowRotation.reset()
        arrowRotation.a(0.0f, 0.0f)
        val arrowWidth = b1(ARROW_GAP)
        val arrowScale = imageView.b
        // Triangle spans ARROW_GAP in width and ARROW_INSET in depth, both scaled by the arrow
        // scale.
        arrowRotation.c(arrowWidth * arrowScale / 2, b1(ARROW_INSET) * arrowScale)
        arrowRotation.c(b1(ARROW_GAP) * arrowScale, 0.0f)
        val left = percentage.a
        // Radius is half the shorter side of the bounds.
        val radius = minOf(percentage.c - left, percentage.d - percentage.b) / 2.0f
        val halfWidth = b1(ARROW_GAP) * arrowScale / 2.0f
        // The packed center holds x in the high and y in the low 32 bits.
        val arrowX = Float.fromBits((percentage.c() shr 32).toInt()) + radius - halfWidth
        val centerY = Float.fromBits((percentage.c() and 0xffffffffL).toInt())
        val arrowY = centerY - b1(ARROW_HEIGHT)
        // Packed back as x high, y low, matching the layout read above.
        val offset = (arrowX.toRawBits().toLong() shl 32) or (arrowY.toRawBits().toLong() and 0xffffffffL)
        arrowRotation.n(offset)
        val strokeOffset = b1(ARROW_HEIGHT)
        // Rotation is offset by the arrow height so the arrow sits at the arc's end.
        val angle = imageView.a - strokeOffset
        val pivot = x1()
        val drawContext = h1()
        val previousSize = drawContext.d()
        drawContext.a().f()
        // The try/finally restores the saved transform even if drawing throws.
        try {
            drawContext.a.g(pivot, angle)
            dh0.w1(this, arrowRotation, color, joystick, w72(b1(ARROW_HEIGHT), 0.0f, 0, 0, 30), 48)
        } finally {
            cu.g(drawContext, previousSize)
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun rememberContentScope(composer: xM): aC1 {
        val inputs = arrayOfNulls<Any>(0)
        val saver = aC1.b
        var factory = composer.f()
        // The factory is created once and kept for later compositions.
        if (factory === xM.a.a) {
            factory = W90(3)
            composer.G(factory)
        }
        // No inputs, so the saved state is only restored through the saver, never reset by key
        // changes.
        return gU0.m(inputs, saver, factory as () -> Any?, composer, 3072, 4) as aC1
    }
}
