package com.dalnezo.app.android.auth.screens.socials

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen.SocialsSignInState
import unnamed.AlertDialogOverlay
import unnamed.OverlayHost

/**
 * Shows the error of a [SocialsSignInState.SelectingSocialProvider] state in a full-size dialog overlay.
 */
internal suspend fun showSignInErrorDialog(
  host: OverlayHost,
  state: SocialsSignInState,
  title: String,
  message: String,
  confirmLabel: String,
  dismissLabel: String,
) {
  // The cast throws ClassCastException for any state other than SelectingSocialProvider, so call
  // this only while selecting a provider.
  host.show(
    AlertDialogOverlay(
      (state as SocialsSignInState.SelectingSocialProvider).error,
      { false },
    ) { _, navigator ->
      SocialsSignInErrorDialog(
        title,
        message,
        confirmLabel,
        dismissLabel,
        Modifier.fillMaxSize(),
        { navigator.finish(true) },
        { navigator.finish(false) },
      )
    },
  )
}
