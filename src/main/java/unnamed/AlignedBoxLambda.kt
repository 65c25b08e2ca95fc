package unnamed

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Modifier

class AlignedBoxLambda(@JvmField val content: ComposableBody) : (Any?, Any?) -> Any?
{
    override fun invoke(p1: Any?, p2: Any?): Any?
    {
        val composer = p1 as UiComposer
        val changed = (p2 as Number).toInt()
        // Bit 0 of changed is passed on, and bits 0 and 1 equal to 2 mean the inputs may be
        // unchanged, letting the composer skip this group.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2))
        {
            val sized = androidx.compose.foundation.layout.d.e(Modifier, ContentContainerHolder.fullSize)
            val horizontal = AlignmentHolder.horizontalAlignment
            val modifier = sized.then(HorizontalAlignElement(horizontal))
            val measurePolicy = BoxPolicies.measurePolicyFor(AlignmentHolder.contentAlignment, false)
            val keyHash = composer.compositeKeyHash()
            val locals = composer.currentLocals()
            val materialized = androidx.compose.ui.c.c(composer, modifier)
            val factory = UiNode.nodeFactory
            // A node can only be emitted under a matching applier; otherwise composition fails
            // here before any node is started.
            if (composer.applier() == null)
            {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.isInserting()) composer.createNode(factory) else composer.useNode()
            // Measure policy, locals, key hash and modifier are written to the node before content
            // runs, so children compose inside a configured box.
            NodeUpdater.set(composer, measurePolicy, UiNode.setMeasurePolicy)
            NodeUpdater.set(composer, locals, UiNode.setResolvedLocals)
            val setKeyHash = UiNode.setCompositeKeyHash
            // the key hash is only written when inserting or when it changed
            if (composer.isInserting() || composer.rememberedValue() != keyHash)
            {
                KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, materialized, UiNode.setModifier)
            content.invoke(composer, 0)
            composer.endNode()
        } else
        composer.skipToGroupEnd()
        return Unit
    }
}
