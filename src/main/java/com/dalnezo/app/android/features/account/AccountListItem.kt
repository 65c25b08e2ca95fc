package com.dalnezo.app.android.features.account

import androidx.compose.runtime.Composer
import unnamed.ArgumentFunction

/**
 * Three-argument content lambda that renders the account navigation list.
 */
class AccountListItem (
    private val state: AccountScreen.ViewState,
) : Function3 {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // This arity takes its changed flags in p2, so the mask is 0x11 against 0x10 rather than
        // the 0x81 used by four-argument lambdas.
        if ((changed and 0x11) != 0x10 || !composer.isSkipping()) {
            val items = state.getNavigationItems()
            // The click handler is kept across recompositions until the state instance changes.
            composer.startReplaceGroup(5004770)
            val stateChanged = composer.changedInstance(state)
            var onItemClicked = composer.rememberedValue()
            // The item click handler is rebuilt only for a new state instance or on first
            // composition.
            if (stateChanged || onItemClicked === Composer.Empty) {
                onItemClicked = ArgumentFunction(state, 0)
                composer.updateRememberedValue(onItemClicked)
            }
            composer.endReplaceGroup()
            AccountComponents.AccountMenuList(null, items, onItemClicked as (Any?) -> Unit, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
