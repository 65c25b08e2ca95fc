package unnamed

import androidx.compose.foundation.layout.FillElement

import kotlin.Unit

class ToolErrorContent(
    @JvmField val title: String,
    @JvmField val message: String,
    @JvmField val showRetry: Boolean,
    @JvmField val onRetry: () -> Unit,
    @JvmField val onClose: () -> Unit
) : MenuListItem {

    override fun renderItem(scope: Any?, composer: Any?, changed: Any?): Any? {
        val containerScope = scope as ResultContainerScope
        val uiComposer = composer as UiComposer
        val flags = (changed as Number).toInt()
        // skip when the scope is unchanged and the composer allows skipping
        if (((if ((flags and 6) == 0) flags or (if (uiComposer.changed(containerScope)) 4 else 2) else flags) and 0x13) == 18 && uiComposer.skipping()) {
            uiComposer.skipToGroupEnd()
        } else {
            val companion = androidx.compose.ui.d.a.a
            // The column is centred in the container and given 24 units of horizontal padding.
            val centered = containerScope.align(companion, Alignments.center)
            val spacing = 24f
            val padded = androidx.compose.foundation.layout.d.h(centered, spacing, 0.0f, 2)
            val defaultArrangement = Arrangements.verticalDefault
            // Items in the outer column are 24 units apart and centred vertically.
            val columnArrangement = Arrangements.spacedBy(spacing, Alignments.centerVertically)
            val horizontalAlignment = Alignments.centerHorizontally
            val columnPolicy = ColumnLayouts.columnMeasurePolicy(columnArrangement, horizontalAlignment, uiComposer, 54)
            val columnKeyHash = uiComposer.compoundKeyHash()
            val columnLocals = uiComposer.currentLocals()
            val columnModifier = androidx.compose.ui.c.c(uiComposer, padded)
            val nodeFactory = UiNodes.nodeFactory
            // A node can only be emitted when an applier is attached; without one this throws
            // instead of building an orphan node.
            if (uiComposer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            // Reuse the existing layout node on recomposition and create one only while inserting,
            // so the tree shape stays stable.
            uiComposer.startReusableNode()
            if (uiComposer.inserting()) {
                uiComposer.createNode(nodeFactory)
            } else {
                uiComposer.useNode()
            }
            val setMeasurePolicy = UiNodes.setMeasurePolicy
            NodeUpdater.set(uiComposer, columnPolicy, setMeasurePolicy)
            val setLocals = UiNodes.setLocals
            NodeUpdater.set(uiComposer, columnLocals, setLocals)
            val setKeyHash = UiNodes.setKeyHash
            // The key hash is written on first insert, or when the stored value differs, so that
            // saved state stays tied to this position.
            if (uiComposer.inserting() || uiComposer.rememberedValue() != columnKeyHash) {
                ComposeUpdates.updateKeyHash(columnKeyHash, uiComposer, columnKeyHash, setKeyHash)
            }
            val setModifier = UiNodes.setModifier
            NodeUpdater.set(uiComposer, columnModifier, setModifier)

            // The hero image has a fixed 120 by 168 size.
            val heroModifier = androidx.compose.foundation.layout.e.b(androidx.compose.foundation.layout.e.n(120f), 168f)
            Images.image(
                PainterResources.painterResource(com.dalnezo.app.android.R.drawable.tool_flow_error_hero, uiComposer, 0),
                null, heroModifier, null, null, 0.0f, uiComposer, 432, 120
            )

            // Title and message form an inner column, 4 units apart and sharing the horizontal
            // centring.
            val textPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.spacedBy(4f, Alignments.top), horizontalAlignment, uiComposer, 54)
            val textKeyHash = uiComposer.compoundKeyHash()
            val textLocals = uiComposer.currentLocals()
            val textModifier = androidx.compose.ui.c.c(uiComposer, companion)
            if (uiComposer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            uiComposer.startReusableNode()
            if (uiComposer.inserting()) {
                uiComposer.createNode(nodeFactory)
            } else {
                uiComposer.useNode()
            }
            NodeUpdater.set(uiComposer, textPolicy, setMeasurePolicy)
            NodeUpdater.set(uiComposer, textLocals, setLocals)
            if (uiComposer.inserting() || uiComposer.rememberedValue() != textKeyHash) {
                ComposeUpdates.updateKeyHash(textKeyHash, uiComposer, textKeyHash, setKeyHash)
            }
            NodeUpdater.set(uiComposer, textModifier, setModifier)

            val fillWidth: FillElement = androidx.compose.foundation.layout.e.a_6
            val titleSize = TextUnits.sp(20)
            val titleLineHeight = TextUnits.sp(24)
            val titleWeight = FontWeightSpec(700)
            val textColor = Palette.textColor
            // The title is 20sp on a 24sp line at weight 700; the message below uses 14sp on 18sp
            // at weight 400, in the same colour.
            val titleStyle = TextStyleSpec(textColor, titleSize, titleWeight, null, 0L, 3, 0, titleLineHeight, 16613368)
            Texts.text(title, fillWidth, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, uiComposer, 48, 0, 131068)
            val messageSize = TextUnits.sp(14)
            val messageLineHeight = TextUnits.sp(18)
            val messageWeight = FontWeightSpec(400)
            val messageStyle = TextStyleSpec(textColor, messageSize, messageWeight, null, 0L, 3, 0, messageLineHeight, 16613368)
            Texts.text(message, fillWidth, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, messageStyle, uiComposer, 48, 0, 131068)
            // Two endNode calls close the inner text column first, then the outer column, matching
            // the two startReusableNode calls above.
            uiComposer.endNode()
            uiComposer.endNode()

            // The button box sits at the bottom centre, above the system insets, with 16 units of
            // bottom padding and the same 24-unit side padding as the content.
            val buttonModifier = containerScope.align(
                androidx.compose.foundation.layout.d.h(
                    InsetModifiers.insetsPadding(
                        androidx.compose.foundation.layout.d.j(companion, 0.0f, 0.0f, 0.0f, 16f, 7)
                    ),
                    spacing, 0.0f, 2
                ),
                Alignments.bottomCenter
            ).X(fillWidth)
            val boxPolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false)
            val boxKeyHash = uiComposer.compoundKeyHash()
            val boxLocals = uiComposer.currentLocals()
            val boxModifier = androidx.compose.ui.c.c(uiComposer, buttonModifier)
            if (uiComposer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            uiComposer.startReusableNode()
            if (uiComposer.inserting()) {
                uiComposer.createNode(nodeFactory)
            } else {
                uiComposer.useNode()
            }
            NodeUpdater.set(uiComposer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(uiComposer, boxLocals, setLocals)
            if (uiComposer.inserting() || uiComposer.rememberedValue() != boxKeyHash) {
                ComposeUpdates.updateKeyHash(boxKeyHash, uiComposer, boxKeyHash, setKeyHash)
            }
            NodeUpdater.set(uiComposer, boxModifier, setModifier)

            // Each branch has its own replace group key so that switching between Retry and Close
            // swaps the button's composition state instead of reusing it.
            if (showRetry) {
                uiComposer.startReplaceGroup(-11167553)
                Buttons.primaryButton(
                    StringResources.stringResource(com.dalnezo.app.android.R.string.tool_result_action_retry, uiComposer),
                    fillWidth, null, false, null, null, onRetry, uiComposer, 48
                )
                uiComposer.endReplaceGroup()
            } else {
                uiComposer.startReplaceGroup(-10900705)
                Buttons.primaryButton(
                    StringResources.stringResource(com.dalnezo.app.android.R.string.tool_result_action_close, uiComposer),
                    fillWidth, null, false, null, null, onClose, uiComposer, 48
                )
                uiComposer.endReplaceGroup()
            }
            // Closes the button box; each node opened in this method has a matching end.
            uiComposer.endNode()
        }
        return Unit
    }
}
