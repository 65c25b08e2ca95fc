package com.dalnezo.app.android.features.account

import androidx.compose.foundation.layout.d
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.dalnezo.app.android.features.account.AccountScreen.ViewState.ContentState.SubscriptionContent
import unnamed.AlignmentHolder
import unnamed.ApplierChecks
import unnamed.ArrangementSpecs
import unnamed.ColumnMeasurer
import unnamed.ComposableContentLambda
import unnamed.ComposeNodes
import unnamed.EventScope
import unnamed.KeyHashUpdater
import unnamed.NodeUpdater
import unnamed.SubscriptionAction
import unnamed.createAccountLinkHandler

/**
 * Header for a signed-in subscriber; state must be SubscriptionContent.WithAccount or the cast
 * below throws.
 */
internal class AccountHeaderContent(
    private val state: AccountScreen.ViewState,
    private val eventHandler: SubscriptionAction,
    private val sink: EventScope,
) : ComposableContentLambda {

    override fun invoke(
        scope: Any?,
        index: Any?,
        composer: Any?,
        flags: Any?,
    ): Any? {
        val m = composer as Composer
        val changedFlags = (flags as Number).toInt()
        // Skips only when no parameter changed and the composer allows skipping.
        if ((changedFlags and 0x81) == 128 && m.skipping) {
            m.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val modifierFill = d.j(modifier, 0f, 24f, 0f, 16f, 5)
            val top = ArrangementSpecs.top
            val measurePolicy = ColumnMeasurer.measurePolicy(
                ArrangementSpecs.spacedBy(8f, AlignmentHolder.presets.verticalAlignment),
                AlignmentHolder.presets.horizontalAlignment,
                m,
                54
            )
            val compoundKeyHash = m.compoundKeyHash
            val localMap = m.currentCompositionLocalMap
            val materialized = androidx.compose.ui.c.c(m, modifierFill)
            val nodeFactory = ComposeNodes.Companion.nodeFactory
            // Emitting a node requires an applier; without one this throws instead of composing.
            if (m.applier == null) {
                ApplierChecks.invalidApplier()
                throw NullPointerException()
            }
            m.startReusableNode()
            if (m.inserting) {
                m.createNode(nodeFactory)
            } else {
                m.useNode()
            }
            NodeUpdater.set(m, measurePolicy, ComposeNodes.Companion.setMeasurePolicy)
            NodeUpdater.set(m, localMap, ComposeNodes.Companion.setCompositionLocalMap)
            val setKeyHash = ComposeNodes.Companion.setCompositeKeyHash
            // The key hash is written on first insert or when it differs from the stored one.
            if (m.inserting || m.rememberedValue() != compoundKeyHash) {
                KeyHashUpdater.update(compoundKeyHash, m, compoundKeyHash, setKeyHash)
            }
            NodeUpdater.set(m, materialized, ComposeNodes.Companion.setModifier)
            // Cast fails with ClassCastException for any other ViewState.
            val contentState = state as SubscriptionContent.WithAccount
            AccountHeaderCard(
                contentState.email,
                contentState.subscriptionStatus,
                modifier,
                m,
                384
            )
            // The outer group is always opened so the slot layout stays the same whether or not
            // the link prompt appears.
            m.startReplaceGroup(607759534)
            if (contentState.unlinkedReceipts != null) {
                m.startReplaceGroup(-1746271574)
                // The link handler is rebuilt when the state, handler or sink changes; otherwise
                // the remembered lambda is reused.
                val changed = m.changed(state) or m.changedInstance(eventHandler) or m.changed(sink)
                var rememberedValue = m.rememberedValue()
                if (changed || rememberedValue === Composer.Companion.empty) {
                    rememberedValue = createAccountLinkHandler(state, eventHandler, sink, 0)
                    m.updateRememberedValue(rememberedValue)
                }
                val linkAccount = rememberedValue as () -> Unit
                m.endReplaceGroup()
                AccountLinkPrompt(
                    modifier,
                    linkAccount,
                    m,
                    6
                )
            }
            m.endReplaceGroup()
            // Closes the column node started by startReusableNode.
            m.endNode()
        }
        return Unit
    }
}
