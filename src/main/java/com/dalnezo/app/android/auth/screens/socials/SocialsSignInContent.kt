package com.dalnezo.app.android.auth.screens.socials

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen.SocialsSignInState
import com.slack.circuit.runtime.ui.Ui as ScreenRenderer

class SocialsSignInContent : ScreenRenderer<SocialsSignInState> {
  @Composable
  override fun Content(
    state: SocialsSignInState,
    modifier: Modifier,
  ) {
    // Every state goes to one composable, which picks the UI for each state.
    SocialsSignInUi(
      state = state,
      modifier = modifier,
    )
  }
}
