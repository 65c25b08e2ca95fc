package com.dalnezo.app.android.features.account

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.ComposableContentLambda
import unnamed.PrimaryActionThunk
import unnamed.SecondaryActionThunk

/**
 * Content lambda that shows the create-account prompt with two click handlers bound to the current
 * state.
 */
class AccountActionButtons (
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
        // Skips only when the changed bits mark the argument unchanged and the composer is
        // skipping.
        if ((changed and 0x81) != 0x80 || !composer.isSkipping()) {
            val modifier = Modifier.padding(top = 24.dp, bottom = 16.dp)
            // Both click handlers are kept across recompositions until the state instance changes.
            composer.startReplaceGroup(5004770)
            val stateChanged = composer.changedInstance(state)
            var onDeleteClicked = composer.rememberedValue()
            val empty = Composer.Empty
            // The Empty sentinel marks the first composition, when no handler has been stored yet.
            if (stateChanged || onDeleteClicked === empty) {
                onDeleteClicked = PrimaryActionThunk(state, 0)
                composer.updateRememberedValue(onDeleteClicked)
            }
            composer.endReplaceGroup()
            // A second group with the same key keeps each remembered handler in its own slot, so
            // the two handlers never overwrite each other.
            composer.startReplaceGroup(5004770)
            // The state is checked again because each group tracks its own changed-instance
            // comparison.
            val stateChangedAgain = composer.changedInstance(state)
            var onLogOutClicked = composer.rememberedValue()
            if (stateChangedAgain || onLogOutClicked === empty) {
                onLogOutClicked = SecondaryActionThunk(state, 0)
                composer.updateRememberedValue(onLogOutClicked)
            }
            composer.endReplaceGroup()
            AccountComponents.CreateAccountPrompt(
                modifier,
                onDeleteClicked as () -> Unit,
                onLogOutClicked as () -> Unit,
                composer,
                6,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
