package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexElement
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer

object AnimatedKeyedContent {
    @JvmStatic
    fun KeyedScope.keyedTransition(
        pointerInputKey: PointerInputKey,
        documentId2: ContentKeys.DocumentId2,
        modifier: Modifier?,
        z: Boolean,
        modifier2: Modifier?,
        actionCallback: ActionCallback,
        composerHolder: ComposerHolder,
        i: Int
    ) {
        // enabled is reassigned to true when defaults are applied below, and the restart block and
        // layout receive that resolved value.
        var enabled = z
        val em = composerHolder.startRestartGroup(346306449)
        var dirty: Int
        // Each argument has a three-bit slot in i and dirty. A zero slot means the caller gave no
        // change information, so the composer is asked. Otherwise the caller's bits are kept.
        if ((i and 6) == 0) {
            dirty = (if (em.changed(this@keyedTransition)) 4 else 2) or i
        } else {
            dirty = i
        }
        if ((i and 0x30) == 0) {
            // For pointerInputKey's slot (0x30), 32 records a change and 16 records no change.
            // Every slot uses the same 4/2 pattern, shifted into place.
            dirty = dirty or (if (em.changed(pointerInputKey)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (em.changedInstance(documentId2)) 256 else 128)
        }
        var dirtyAll = dirty or 0x6c00
        if ((0x30000 and i) == 0) {
            dirtyAll = 0x16c00 or dirty
        }
        if ((0x180000 and i) == 0) {
            dirtyAll = dirtyAll or (if (em.changedInstance(actionCallback)) 1048576 else 524288)
        }
        val outerModifier: Modifier?
        val scopedModifier: Modifier?
        // Nothing changed and the composer allows skipping: reuse the previous result.
        if ((0x92493 and dirtyAll) == 599186 && em.canSkip()) {
            em.skipToGroupEnd()
            outerModifier = modifier
            scopedModifier = modifier2
        } else {
            em.startDefaults()
            val base: Modifier = Modifier
            val flags: Int
            // If bit 0 of i is set and defaults are still valid, the caller's values stand.
            // Otherwise the defaults are applied: a plain Modifier, the scoped modifier derived
            // from it, and enabled forced to true.
            if ((i and 1) != 0 && !em.defaultsInvalid()) {
                em.skipToGroupEnd()
                outerModifier = modifier
                scopedModifier = modifier2
                flags = dirtyAll and 0x70000.inv()
            } else {
                scopedModifier = KeyedScope.scopeModifier(this@keyedTransition, base)
                flags = dirtyAll and 0x70000.inv()
                outerModifier = base
                enabled = true
            }
            em.endDefaults()
            em.startReplaceGroup(-1662944964)
            // stateFlags == 32 means pointerInputKey changed, so each remembered lambda below is
            // rebuilt for the new key. Otherwise the stored instance is reused.
            val stateFlags = flags and 0x70
            val stateChanged = stateFlags == 32
            var remembered = em.rememberedValue()
            val empty = ComposerHolder.Companion.empty
            if (stateChanged || remembered === empty) {
                remembered = StateLambdas(pointerInputKey, 3)
                em.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val function = remembered as () -> Any?
            em.endReplaceGroup(false)
            val orientationState = ComposeUtils.derivedStateOf(function)
            val visibleState = ComposeUtils.derivedStateOf(KeyMatchLambdas(1, documentId2, pointerInputKey))
            val layerModifier: Modifier?
            if (visibleState.value as Boolean) {
                em.startReplaceGroup(-11568592)
                val zIndex: Modifier = ZIndexElement()
                val ordinal = (orientationState.value as Orientation).ordinal
                val layer: Modifier
                // Only orientation ordinals 0 and 1 are handled. The replace group is opened and
                // closed before throwing so group nesting stays balanced.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        em.startReplaceGroup(-1663429177)
                        em.endReplaceGroup(false)
                        throw InternalRuntimeException(0)
                    }
                    em.startReplaceGroup(-1662932538)
                    em.startReplaceGroup(-1662932104)
                    val blockChanged = stateFlags == 32
                    var block = em.rememberedValue()
                    if (blockChanged || block === empty) {
                        block = LayerLambdas(pointerInputKey, 1)
                        em.updateRememberedValue(block)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val function1 = block as GraphicsLayerScope.() -> Unit
                    em.endReplaceGroup(false)
                    layer = base.graphicsLayer(function1)
                    em.endReplaceGroup(false)
                } else {
                    em.startReplaceGroup(-1662937274)
                    em.startReplaceGroup(-1662936840)
                    val blockChanged = stateFlags == 32
                    var block = em.rememberedValue()
                    if (blockChanged || block === empty) {
                        block = GraphicsLambdas(pointerInputKey, 3)
                        em.updateRememberedValue(block)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val function1 = block as GraphicsLayerScope.() -> Unit
                    em.endReplaceGroup(false)
                    layer = base.graphicsLayer(function1)
                    em.endReplaceGroup(false)
                }
                layerModifier = zIndex.then(layer)
                em.endReplaceGroup(false)
            } else if (documentId2 == pointerInputKey.targetKey.value) {
                em.startReplaceGroup(-11128268)
                val zIndex: Modifier = ZIndexElement()
                val ordinal = (orientationState.value as Orientation).ordinal
                val layer: Modifier
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Same guard as in the visible branch: an unknown orientation throws after
                        // closing its group.
                        em.startReplaceGroup(-1663429177)
                        em.endReplaceGroup(false)
                        throw InternalRuntimeException(0)
                    }
                    em.startReplaceGroup(-1662917900)
                    em.startReplaceGroup(-1662917466)
                    val blockChanged = stateFlags == 32
                    var block = em.rememberedValue()
                    if (blockChanged || block === empty) {
                        block = TransitionLambdas(pointerInputKey, 0)
                        em.updateRememberedValue(block)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val function1 = block as GraphicsLayerScope.() -> Unit
                    em.endReplaceGroup(false)
                    layer = base.graphicsLayer(function1)
                    em.endReplaceGroup(false)
                } else {
                    em.startReplaceGroup(-1662923084)
                    em.startReplaceGroup(-1662922650)
                    val blockChanged = stateFlags == 32
                    var block = em.rememberedValue()
                    if (blockChanged || block === empty) {
                        block = LambdaAdapter(pointerInputKey, 1)
                        em.updateRememberedValue(block)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val function1 = block as GraphicsLayerScope.() -> Unit
                    em.endReplaceGroup(false)
                    layer = base.graphicsLayer(function1)
                    em.endReplaceGroup(false)
                }
                layerModifier = zIndex.then(layer)
                em.endReplaceGroup(false)
            } else {
                em.startReplaceGroup(-10714728)
                em.endReplaceGroup(false)
                layerModifier = scopedModifier
            }
            // Shifting flags right by 3 drops the receiver's slot, so the remaining slots line up
            // with layout's own parameters.
            KeyedContentLayout.layout(
                pointerInputKey,
                documentId2,
                outerModifier!!.then(layerModifier!!),
                enabled,
                visibleState.value as Boolean,
                actionCallback,
                em,
                0x71c7e and (flags shr 3)
            )
        }
        // A null scope means this call cannot be restarted. Otherwise the block captures the
        // resolved arguments and the original i, so recomposition reruns this function with them.
        val scope = em.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = AddIn2(
                this@keyedTransition,
                pointerInputKey,
                documentId2,
                outerModifier,
                enabled,
                scopedModifier,
                actionCallback,
                i
            )
        }
    }
}
