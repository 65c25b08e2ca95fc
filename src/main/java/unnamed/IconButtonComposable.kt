package unnamed

import androidx.compose.foundation.layout.FillElement
import androidx.compose.material3.MinimumInteractiveModifier
import androidx.compose.material3.internal.ChildSemanticsNodeElement

object IconButtonComposable {

    @JvmStatic
    fun SelectableButton(
        onClick: Function0<*>,
        modifier: androidx.compose.ui.d?,
        enabled: Boolean,
        colors: IconColors?,
        shape: ButtonShape?,
        content: Function2<*, *, *>,
        composer: ComposerApi,
        changed: Int,
        defaultMask: Int
    ) {
        val em = composer.startRestartGroup(1413012038)
        // Each parameter owns a bit slot. A slot the caller already filled is kept; otherwise it
        // gets 4 if onClick changed by instance and 2 if it did not.
        var dirty = if ((changed and 6) == 0) changed or (if (em.changedInstance(onClick)) 4 else 2) else changed
        val modifierDefault = defaultMask and 2
        var modifierValue = modifier
        // A defaulted modifier (defaultMask bit 2) is marked with 0x30 instead of being compared.
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (em.changed(modifier)) 32 else 16)
        }
        val flags = dirty or 0x16580
        var enabledValue = enabled
        val shapeValue: ButtonShape?
        val colorsValue: IconColors?
        if (em.shouldExecute(flags and 1, (0x92493 and flags) != 599186)) {
            em.startDefaults()
            val contentFlags: Int
            // Bit 0 with valid defaults means a restart whose defaults were already resolved, so
            // the caller's colors and shape are reused as passed.
            if ((changed and 1) != 0 && !em.defaultsInvalid()) {
                em.skipToGroupEnd()
                contentFlags = flags and 0x71c00.inv()
                colorsValue = colors
                shapeValue = shape
            } else {
                modifierValue = if (modifierDefault != 0) androidx.compose.ui.d.a.a else modifierValue
                val iconButtonFlag = IconButtonConstants.flag
                val contentColor = (em.consume(ContentColors.localContentColor) as ColorValue).value
                val scheme = em.consume(ColorSchemes.localColorScheme) as AppColorScheme
                var defaults = scheme.iconButtonColors
                // The icon button colors are cached on the scheme from the first content color
                // seen. The disabled content color is that color at AlphaLevels.disabled.
                if (defaults == null) {
                    val clear = ColorValue.clear
                    defaults = IconColors(clear, contentColor, clear, ColorValue.withAlpha(contentColor, AlphaLevels.disabled))
                    scheme.iconButtonColors = defaults
                }
                val currentContent = defaults.contentColor
                // Rebuild the cached colors when the ambient content color differs
                if (!ColorValue.isSame(currentContent, contentColor)) {
                    val disabledContent = ColorValue.withAlpha(contentColor, AlphaLevels.disabled)
                    defaults = IconColors(
                        defaults.containerColor,
                        if (contentColor != 16L) contentColor else currentContent,
                        defaults.disabledContainerColor,
                        if (disabledContent == 16L) defaults.disabledContentColor else disabledContent
                    )
                }
                colorsValue = defaults
                shapeValue = ShapeResolver.resolve(IconButtonTokens.containerShape, em)
                if ((defaultMask and 4) != 0) {
                    enabledValue = true
                }
                contentFlags = flags and 0x71c00.inv()
            }
            em.endDefaults()
            // Reorders change bits to the callee's parameter order: bits 0x70 (modifier) move to
            // 0xe, and bits 0xe (onClick) move to 0x70. The remaining slots are fixed.
            SelectableButtonContent(
                modifierValue,
                onClick,
                enabledValue,
                shapeValue,
                colorsValue,
                content,
                em,
                ((contentFlags shl 3) and 0x70) or ((contentFlags shr 3) and 0xe) or 0x1b0180
            )
        } else {
            em.skipToGroupEnd()
            colorsValue = colors
            shapeValue = shape
        }
        // On restart the call is replayed with the resolved values and the original changed and
        // default masks.
        em.endRestartGroup()?.onRestart =
            SelectableButtonRestart(onClick, modifierValue, enabledValue, colorsValue, shapeValue, content, changed, defaultMask)
    }

    @JvmStatic
    fun SelectableButtonContent(
        modifier: androidx.compose.ui.d?,
        onClick: Function0<*>?,
        enabled: Boolean,
        shape: ButtonShape?,
        colors: IconColors?,
        content: Function2<*, *, *>?,
        composer: ComposerApi,
        changed: Int
    ) {
        val em = composer.startRestartGroup(-1134296466)
        // Same slot scheme for all seven parameters. A parameter is compared only when the caller
        // left its slot empty.
        var dirty = if ((changed and 6) == 0) (if (em.changed(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (em.changedInstance(onClick)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (em.changedBoolean(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (em.changed(shape)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (em.changed(colors)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            // This slot belongs to a parameter that is always null here.
            dirty = dirty or (if (em.changed(null)) 131072 else 65536)
        }
        val dirty2 = if ((0x180000 and changed) == 0) dirty or (if (em.changedInstance(content)) 1048576 else 524288) else dirty
        if (em.shouldExecute(dirty2 and 1, (0x92493 and dirty2) != 599186)) {
            em.startReplaceGroup(977031597)
            // The interaction source is remembered once, so press and hover state survive
            // recomposition.
            var remembered = em.rememberedValue()
            if (remembered === ComposerApi.Companion.empty) {
                remembered = DefaultInteractions()
                em.updateRememberedValue(remembered)
            }
            val interactions = remembered as Interactions
            em.endGroup(false)
            val indication = RippleSource.defaultIndication
            val minimumSized = modifier!!.X(MinimumInteractiveModifier.a)
            val iconButtonFlag = IconButtonConstants.flag
            val inset = IconButtonTokens.edgePadding
            // Width is the icon size plus the edge padding on both sides; height is the container
            // height.
            val minSize = DpSizes.pack(IconButtonTokens.iconSize + (inset + inset), IconButtonTokens.containerHeight)
            val fill: FillElement = androidx.compose.foundation.layout.e.a_6
            val clickable = androidx.compose.foundation.b.b(
                androidx.compose.foundation.a.b(
                    ClipModifiers.clip(
                        androidx.compose.foundation.layout.e.k(minimumSized, DpSizeParts.width(minSize), DpSizeParts.height(minSize)),
                        shape
                    ),
                    if (enabled) colors!!.containerColor else colors!!.disabledContainerColor,
                    shape
                ),
                interactions,
                Ripples.create(0.0F, 7, 0L),
                enabled,
                SemanticRole(0),
                onClick,
                8
            )
            // Adds child semantics on top of the clickable area.
            val semantics = clickable.X(ChildSemanticsNodeElement(SemanticsAction(2)))
            val policy = BoxPolicies.measurePolicy(Alignments.Companion.center, false)
            val keyHash = em.keyHash
            val locals = em.currentLocals()
            val materialized = androidx.compose.ui.c.c(em, semantics)
            val factory = UiNodeOps.Companion.createNode
            // The layout node is created only while inserting; later compositions reuse it.
            em.startNode()
            if (em.inserting) {
                em.createNode(factory)
            } else {
                em.useNode()
            }
            NodeUpdater.set(em, policy, UiNodeOps.Companion.applyPolicy)
            NodeUpdater.set(em, locals, UiNodeOps.Companion.applyLocals)
            val keyHashSetter = UiNodeOps.Companion.applyKeyHash
            // The key hash is written only on insertion or when it differs from the stored one.
            if (em.inserting || em.rememberedValue() != keyHash) {
                CompositeKeys.update(keyHash, em, keyHash, keyHashSetter)
            }
            NodeUpdater.set(em, materialized, UiNodeOps.Companion.applyModifier)
            // colors is known non-null here because the earlier !! has already succeeded.
            val contentColor = if (enabled) colors.contentColor else colors.disabledContentColor
            // (dirty2 shr 15) and 0x70 moves content's 0x180000 slot down to 0x30, the slot for
            // content in provide.
            LocalProviders.provide(
                ContentColors.localContentColor.provide(ColorValue(contentColor)),
                content,
                em,
                ((dirty2 shr 15) and 0x70) or 8
            )
            em.endGroup(true)
        } else {
            em.skipToGroupEnd()
        }
        em.endRestartGroup()?.onRestart =
            SelectableButtonContentRestart(modifier, onClick, enabled, shape, colors, content, changed)
    }
}
