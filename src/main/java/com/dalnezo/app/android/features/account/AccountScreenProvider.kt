package com.dalnezo.app.android.features.account

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import unnamed.ScreenRenderer

/**
 * Handles only the AccountScreen object; any other screen yields null so another factory can
 * answer.
 */
class AccountScreenProvider : ScreenRenderer.ScreenRendererFactory {

    override fun createRenderer(
        screen: Screen,
        context: CircuitContext,
    ): ScreenRenderer<*>? = when (screen) {
        AccountScreen -> AccountContentRenderer()
        else -> null
    }

    class AccountContentRenderer : ScreenRenderer<AccountScreen.ViewState> {

        override fun render(
            state: AccountScreen.ViewState,
            modifier: Modifier,
            composer: Composer,
            changed: Int,
        ) {
            // The two group keys must stay unchanged and paired with the two endReplaceGroup calls
            // below, or composer slots go out of step.
            composer.startReplaceGroup(-710622849)
            composer.startReplaceGroup(-34864535)
            // Only the low change bits for state and modifier are passed on.
            AccountContent(state, modifier, composer, changed and 0x7e)
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        }
    }
}
