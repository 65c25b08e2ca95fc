package com.dalnezo.app.android.features.account

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.ActionThunk
import unnamed.ComposableContentLambda

/**
 * Content lambda for the sticky header of the account screen: an account header card followed by a
 * subscribe prompt built from a free-trial state.
 */
class AccountStickyHeaderContent (
    private val state: AccountScreen.ViewState,
) : ComposableContentLambda {

    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Work is skipped only when the changed bits report "unchanged" (0x80 set, 0x01 clear) and
        // the composer allows skipping; otherwise the whole body recomposes.
        if ((changed and 0x81) != 0x80 || !composer.isSkipping()) {
            // The cast throws if the state is any other ViewState, so this lambda must only be
            // used for a free trial with an account.
            val accountHeader = state as AccountScreen.ViewState.Content.FreeTrialContent.WithAccount

            AccountComponents.AccountHeaderCard(
                accountHeader.email,
                null,
                Modifier.padding(top = 24.dp),
                composer,
                432,
            )
            // The click handler is kept across recompositions until the state instance changes.
            composer.startReplaceGroup(5004770)
            val stateChanged = composer.changedInstance(state)
            var onSubscribeClicked = composer.rememberedValue()
            // A new handler is built when the state instance differs or nothing was remembered
            // yet, keeping the callback identity stable otherwise.
            if (stateChanged || onSubscribeClicked === Composer.Empty) {
                onSubscribeClicked = ActionThunk(state, 0)
                composer.updateRememberedValue(onSubscribeClicked)
            }
            composer.endReplaceGroup()
            AccountComponents.SubscribePrompt(
                accountHeader.freeTrialDuration,
                Modifier.padding(bottom = 16.dp),
                onSubscribeClicked as () -> Unit,
                composer,
                48,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
