package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.text.TextStyle

internal class ComposeContentFunction(
    val documentItem: DocumentItem,
    val spacing: Long,
    val content: TextStyle,
    val brush: BrushSpec
) : Function3<Modifier, Composer, Int, Unit> {

    /**
     * Invoked by Compose with a changed-flags mask: bits 1–2 (value 6) track whether modifier
     * changed, 4 meaning changed and 2 unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(modifier: Modifier, composer: Composer, i: Int) {
        var i2: Int = i
        if ((i and 6) == 0) {
            i2 = i2 or if (composer.changed(modifier)) 4 else 2
        }
        // Mask 19 keeps the modifier bits and the force bit; 18 means unchanged with no forced
        // recompose, which lets the body be skipped.
        if (composer.shouldExecute(i2 and 1, (i2 and 19) != 18)) {
            val item = documentItem
            val changed = composer.changed(item)
            var value = composer.rememberedValue()
            // The graphics-layer block is rebuilt only when documentItem changes or nothing is
            // remembered yet, keeping the same lambda across recompositions.
            if (changed || value == Composer.Empty) {
                value = DispatchFunction4(item, 9)
                composer.updateRememberedValue(value)
            }
            val composeUi = modifier.graphicsLayer(value as Function1<GraphicsLayerScope, Unit>)
            val boxMeasurePolicy = BoxFactory.boxMeasurePolicy(AlignmentHolder.topStart, false)
            val compositeKeyHash = composer.compoundKeyHash()
            val localMap = composer.currentCompositionLocalMap()
            val materialized = materializeModifier(composer, composeUi)
            val layoutFactory = ComposeNodes.constructor
            // Nodes may only be emitted through a valid applier; this check runs before the node
            // is started.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(layoutFactory)
            } else {
                composer.useNode()
            }
            AccountUtils.set(composer, boxMeasurePolicy, ComposeNodes.setMeasurePolicy)
            AccountUtils.set(composer, localMap, ComposeNodes.setLocalMap)
            val setCompositeKeyHash = ComposeNodes.setCompositeKeyHash
            // The key hash is written on insert or when it differs from the stored value, avoiding
            // redundant node updates.
            if (composer.inserting() || composer.rememberedValue() != compositeKeyHash) {
                RolloutParameterAdapter.writeFields(
                    compositeKeyHash,
                    composer,
                    compositeKeyHash,
                    setCompositeKeyHash
                )
            }
            AccountUtils.set(composer, materialized, ComposeNodes.setModifier)
            ContentBuilder.Content(spacing, content, brush, composer, 0)
            composer.endNode()
        } else {
            // Nothing changed, so the whole group is reused as is.
            composer.skipToGroupEnd()
        }
    }
}
