package com.dalnezo.app.android.features.account

import androidx.compose.foundation.layout.d
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.dalnezo.app.android.features.account.AccountScreen.ViewState.ContentState.SubscriptionContent
import unnamed.ComposableContentLambda
import unnamed.createAccountHandler
import unnamed.createSignInHandler

/**
 * Header for a subscriber without an account; state must be SubscriptionContent.WithoutAccount.
 */
internal class SubscribeHeaderContent(
    private val state: AccountScreen.ViewState,
) : ComposableContentLambda {

    override fun invoke(
        scope: Any?,
        index: Any?,
        composer: Any?,
        flags: Any?,
    ): Any? {
        val m = composer as Composer
        val changedFlags = (flags as Number).toInt()
        if ((changedFlags and 0x81) == 128 && m.skipping) {
            m.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val modifierFill = d.j(modifier, 0f, 24f, 0f, 0f, 13)
            val accountNotCreated = state as SubscriptionContent.WithoutAccount
            // Null email because there is no account to show.
            AccountHeaderCard(
                null,
                accountNotCreated.subscriptionStatus,
                modifierFill,
                m,
                390
            )
            val promptModifier = d.j(modifier, 0f, 0f, 0f, 16f, 7)
            // Both handlers use the same group key; they stay distinct because they are sibling
            // groups in a fixed order.
            m.startReplaceGroup(5004770)
            val changed = m.changed(state)
            var rememberedValue = m.rememberedValue()
            val empty = Composer.Companion.empty
            // Recreated only when state changes or nothing is remembered yet, so the prompt keeps
            // stable callbacks.
            if (changed || rememberedValue === empty) {
                rememberedValue = createAccountHandler(state, 0)
                m.updateRememberedValue(rememberedValue)
            }
            val onCreateAccount = rememberedValue as () -> Unit
            m.endReplaceGroup()
            m.startReplaceGroup(5004770)
            val changed2 = m.changed(state)
            var rememberedValue2 = m.rememberedValue()
            if (changed2 || rememberedValue2 === empty) {
                rememberedValue2 = createSignInHandler(state, 0)
                m.updateRememberedValue(rememberedValue2)
            }
            val onSignIn = rememberedValue2 as () -> Unit
            m.endReplaceGroup()
            // Receives both remembered handlers, create-account first and sign-in second.
            CreateAccountPrompt(
                promptModifier,
                onCreateAccount,
                onSignIn,
                m,
                6
            )
        }
        return Unit
    }
}
