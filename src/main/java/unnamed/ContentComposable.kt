package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ContentComposable(
    val content: ValueHolder<Function2<Composer, Int, Unit>>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, intValue: Int) {
        // Bit 0 of intValue forces execution; otherwise execution is needed unless the low two
        // bits equal 2.
        if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
            val modifier = Modifier
            var block = composer.rememberedValue()
            if (block === Composer.EMPTY) {
                // The semantics block is remembered so the modifier keeps the same lambda instance
                // across recompositions.
                block = SemanticsBlock(1)
                composer.updateRememberedValue(block)
            }
            val d1 = SemanticsModifiers.semantics(modifier, false, block as Function1<*, *>)
            val measurePolicy = BoxPolicies.measurePolicy(AlignmentHolder.DEFAULT, false)
            val keyHash = composer.currentKeyHash()
            val localMap = composer.currentLocalMap()
            val d2 = androidx.compose.ui.c.c(composer, d1)
            val factory = UiNode.FACTORY
            // A missing applier is reported before any node is emitted.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
            }
            // emits the layout node that hosts the content
            composer.startReusableNode()
            // A new node is created only while inserting; otherwise the existing node is reused.
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, UiNode.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, localMap, UiNode.SET_LOCAL_MAP)
            val setKeyHash = UiNode.SET_KEY_HASH
            // The key hash is written only on insert or when it differs from the remembered value,
            // skipping redundant updates.
            if (composer.inserting() || composer.rememberedValue() != keyHash) {
                Outlines.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, d2, UiNode.SET_MODIFIER)
            // Content runs inside the node, after the modifier is set, so its children attach to
            // this layout.
            content.value.invoke(composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }

}
