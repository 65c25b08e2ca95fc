package com.dalnezo.app.android.auth.screens.socials

import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen.SocialsSignInState
import unnamed.OverlayHost
import unnamed.linkSubscription

/**
 * Runs the subscription linking for the signed-in receipt; once it returns, the
 * flow always continues without linking.
 */
internal suspend fun linkSubscriptionEffect(
  host: OverlayHost,
  state: SocialsSignInState,
) {
  // The cast throws for any other state, so this effect must run only after sign-in produced a
  // receipt.
  val signedIn = state as SocialsSignInState.SignedInWithoutLinkedSubscription
  linkSubscription(host, signedIn.receipt, null)
  // Sent after linkSubscription returns, whatever its outcome, so the flow never stays in this
  // state.
  signedIn.eventSink(SocialsSignInState.SignedInWithoutLinkedSubscription.Action.ContinueWithoutLinking)
}
