package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier

class ComposeLambda3(private val data: Any?, private val tag: Int) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, p2: Int) {
        when (tag) {
            0 -> {
                // Both text branches skip when the parameters are unchanged and the composer
                // allows skipping.
                if ((p2 and 3) == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else if ((data as String?) != null) {
                    composer.startGroup(1858318095)
                    TextViews.text(data as String, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    composer.endGroup()
                } else {
                    composer.startGroup(1858382234)
                    TextViews.text("", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                    composer.endGroup()
                }
            }
            1 -> {
                if ((p2 and 3) == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else if ((data as String?) != null) {
                    composer.startGroup(-1943482565)
                    TextViews.text(data as String, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    composer.endGroup()
                } else {
                    composer.startGroup(-1943418426)
                    TextViews.text("", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                    composer.endGroup()
                }
            }
            else -> {
                // Runs the body when either check allows it; otherwise skips.
                if (composer.shouldRun(p2 and 1, (p2 and 3) != 2)) {
                    val modifier = Modifier
                    val measurePolicy = BoxLayouts.policyFor(LayoutAlignment.Presets.topStart, false)
                    val keyHash = composer.compositeKeyHash()
                    val locals = composer.currentLocals()
                    val materialized = composer.materializeModifier(modifier)
                    val factory = UiNode.Setters.factory
                    // Fails early if no applier is present, because node creation below depends on
                    // it.
                    if (composer.applier() == null) {
                        ComposeErrors.invalidApplier()
                    }
                    composer.startNode()
                    // A node is created only while inserting; on recomposition the existing node
                    // is reused.
                    if (composer.isInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    NodeUpdater.set(composer, measurePolicy, UiNode.Setters.setMeasurePolicy)
                    NodeUpdater.set(composer, locals, UiNode.Setters.setLocals)
                    val setKeyHash = UiNode.Setters.setKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered value, so unchanged nodes avoid a write.
                    if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, materialized, UiNode.Setters.setModifier)
                    (data as ComposeLambda).invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToEnd()
                }
            }
        }
    }
}
