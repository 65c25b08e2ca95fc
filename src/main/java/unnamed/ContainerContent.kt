package unnamed

import androidx.compose.runtime.MutableState

class ContainerContent(
    val state: MutableState<ContainerState>,
    val placement: ContainerPlacement.Attached,
    val shape: ContainerShape,
    val content: ComposableContent
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        val composer: Composer = p1
        // The second flag is false only when the low two bits of p2 equal 2; otherwise the body
        // runs.
        if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            val modifier: androidx.compose.ui.d =
               androidx.compose.ui.layout.a.b(androidx.compose.ui.d.a.a, "Container")
            // The state goes in as a reference to its getter, not as a snapshot of its current
            // value.
            val get: StateValueReference =
                StateValueReference(
                    state,
                    MutableState::class.java,
                    "value",
                    "getValue()Ljava/lang/Object;",
                    0
                )
            val alignment = ContainerAlignments.alignmentFor(placement)
            val spacing: Float = ContainerDefaults.spacing
            val boxShape: ContainerOutline =
            ContainerOutline(get, shape, alignment)
            val clip: androidx.compose.ui.d = androidx.compose.ui.draw.a.c(modifier, boxShape)
            val boxMeasure = BoxMeasurePolicies.forAlignment(LayoutAlignment.Presets.DEFAULT, true)
            val keyHash: Int = p1.currentCompoundKeyHash()
            val localMap = p1.currentLocalMap()
            val materialized: androidx.compose.ui.d = androidx.compose.ui.c.c(p1, clip)
            val constructor = UiNode.Setters.nodeFactory
            // A missing applier is reported before any node is started.
            if (p1.getApplier() == null) {
                ApplierChecks.invalidApplier()
            }
            p1.startReusableNode()
            // A node is created only while inserting; on recomposition the existing one is reused.
            if (p1.isInserting()) {
                p1.createNode(constructor)
            } else {
                p1.useNode()
            }
            val syncRoot = UiNode.Setters.setMeasurePolicy
            NodeUpdater.set(p1, boxMeasure, syncRoot)
            NodeUpdater.set(p1, localMap, UiNode.Setters.setLocalMap)
            val getInserting = UiNode.Setters.setKeyHash
            // The key hash is written on insert or when the remembered hash differs from the
            // current one.
            if (p1.isInserting() || p1.rememberedValue() != keyHash) {
                CompositeKeyHashes.update(keyHash, p1, keyHash, getInserting)
            }
            val set2 = UiNode.Setters.setModifier
            NodeUpdater.set(p1, materialized, set2)
            // Children are composed after the node's setters run and before endNode closes it.
            content.invoke(p1, 0)
            p1.endNode()
        } else {
            p1.skipToGroupEnd()
        }
        return Unit
    }
}
