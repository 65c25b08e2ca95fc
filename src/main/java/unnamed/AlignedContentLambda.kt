package unnamed

import androidx.compose.foundation.layout.HorizontalAlignElement

class AlignedContentLambda(
    val topContent: Brush?,
    val bottomContent: Brush?,
    ignoredColor: Long,
    val topColor: Long,
    val bottomColor: Long,
    val textColor: Long,
    val content: Brush
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed decide whether this call may be skipped; when it is,
        // skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            // Column node
            val columnModifier = androidx.compose.foundation.layout.d.e(androidx.compose.ui.d.a.a, SubscriptionLayoutKt.cornerShape)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(ArrangementSpecs.Top, AlignmentHolder.CenterHorizontally, composer, 0)
            val columnKeyHash = composer.compositeKeyHash()
            val columnLocals = composer.currentLocalMap()
            val columnNodeModifier = androidx.compose.ui.c.c(composer, columnModifier)
            val nodeConstructor = UiNode.Constructor
            // A missing applier is reported before any node is emitted.
            if (composer.applier() == null) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only on first insertion; on recomposition the existing node is
            // reused and updated.
            if (composer.inserting()) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNode.SetMeasurePolicy
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = UiNode.SetLocalMap
            NodeUpdater.set(composer, columnLocals, setLocalMap)
            val setKeyHash = UiNode.SetKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // one, so unchanged nodes get no extra update.
            if (composer.inserting() || composer.rememberedValue() != columnKeyHash) {
                CompositeKeyUpdater.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = UiNode.SetModifier
            NodeUpdater.set(composer, columnNodeModifier, setModifier)
            composer.startReplaceGroup(346092326)
            composer.endReplaceGroup()

            // Each branch opens its own group key so the slot table never mixes the null and
            // non-null layouts. Both keys are closed by the single endReplaceGroup below.
            if (topContent == null) {
                composer.startReplaceGroup(346396529)
            } else {
                composer.startReplaceGroup(346396530)
                val topStyle = TextStyleResolver.resolve(TextStyleKey.TopText, composer)
                val topLambda = ComposableLambdas.composableLambda(71284337, BackgroundLambda0(topContent), composer)
                ContentColorProvider.provide(topColor, topStyle, topLambda, composer, 384)
            }
            composer.endReplaceGroup()

            if (bottomContent == null) {
                composer.startReplaceGroup(347174009)
            } else {
                composer.startReplaceGroup(347174010)
                val bottomStyle = TextStyleResolver.resolve(TextStyleKey.BottomText, composer)
                val bottomLambda = ComposableLambdas.composableLambda(705583346, BackgroundLambda1(bottomContent), composer)
                ContentColorProvider.provide(bottomColor, bottomStyle, bottomLambda, composer, 384)
            }
            composer.endReplaceGroup()

            // Box node aligned to the end
            val endAlignment = AlignmentHolder.End
            val alignElement = HorizontalAlignElement(endAlignment)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(AlignmentHolder.TopStart, false)
            val boxKeyHash = composer.compositeKeyHash()
            val boxLocals = composer.currentLocalMap()
            val boxNodeModifier = androidx.compose.ui.c.c(composer, alignElement)
            if (composer.applier() == null) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                // Column's endNode has not run yet, so this node becomes a child of the column.
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            // These are the same setter references already fetched for the column.
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, boxLocals, setLocalMap)
            if (composer.inserting() || composer.rememberedValue() != boxKeyHash) {
                CompositeKeyUpdater.update(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            NodeUpdater.set(composer, boxNodeModifier, setModifier)
            val bodyStyle = TextStyleResolver.resolve(TextStyleKey.Body, composer)
            ContentColorProvider.provide(textColor, bodyStyle, content, composer, 0)
            // The first endNode closes the box and the second closes the column. They must pair
            // with the two startReusableNode calls in reverse order.
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
