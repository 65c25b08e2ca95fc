package unnamed

import androidx.compose.runtime.Composer
import kotlin.Unit

class OutlinedButtonContent2(val modifier: IconImage, val content: ScopedContent) : BindingInflater {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val ml = o as ButtonContentScope
        val m = o1 as Composer
        val i = (o2 as Number).toInt()
        // Bits 0x11 equal to 16, while the composer is skipping, mean nothing is re-emitted for
        // this row.
        if (i and 0x11 == 16 && m.isSkipping()) {
            m.skipToGroupEnd()
        } else {
            val fillMaxWidth = androidx.compose.foundation.layout.e.a_6
            val e = ArrangementSpecs.defaultSpec
            val rowMeasurer = RowMeasurer.measurePolicy(
                ArrangementSpecs.spaced(8, AlignmentHolder.Companion.spacingAlignment),
                AlignmentHolder.Companion.rowAlignment,
                m,
                54,
            )
            val i1 = m.compositeKeyHash()
            val includePaddingAndFullScroll = m.currentLocals()
            val consume = androidx.compose.ui.c.c(m, fillMaxWidth)
            val nodeFactory = ComposeNodes.Companion.nodeFactory
            val applier = m.applier()
            if (applier == null) ValueClassHelpers.throwInvalidApplier()

            m.startReusableNode()
            // A node is created only on first insertion; on recomposition the existing node is
            // reused.
            if (m.isInserting()) {
                m.createNode(nodeFactory)
            } else {
                m.useNode()
            }

            AccountUtils.setNodeValue(m, rowMeasurer, ComposeNodes.Companion.setMeasurePolicy)
            AccountUtils.setNodeValue(m, includePaddingAndFullScroll, ComposeNodes.Companion.setLocalMap)
            // The key hash is written only on insertion or when it differs from the remembered
            // value.
            if (m.isInserting() || i1 != m.rememberedValue()) {
                NodeUpdater.writeFields(i1, m, i1, ComposeNodes.Companion.setKeyHash)
            }
            AccountUtils.setNodeValue(m, consume, ComposeNodes.Companion.setModifier)
            val modifier1 = ButtonContentScopeImpl
            val tint = ThemeColors.leadingIconColor
            val modifier = modifier
            // The same icon is drawn before and after the content, once with the leading tint and
            // once with the trailing tint.
            IconComposable.draw(modifier, null, null, tint, m, 3120, 4)
            content.invoke(modifier1, m, 6)
            IconComposable.draw(modifier, null, null, ThemeColors.trailingIconColor, m, 3120, 4)
            m.endNode()
        }
        return Unit
    }
}
