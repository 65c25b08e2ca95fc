package com.dalnezo.app.android.auth.screens.socials

import com.dalnezo.app.android.payment.SubscriptionPurchase
import kotlinx.parcelize.Parcelize
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.PopResult
import com.slack.circuit.runtime.screen.Screen

@Parcelize
object SocialsSignInScreen : Screen {
  /**
   * Each state that accepts user input carries its own eventSink, so only inputs valid for the
   * current state can be sent.
   */
  sealed class SocialsSignInState : CircuitUiState {
    data class SelectingSocialProvider(
      val error: SocialsUiState?,
      val eventSink: (Event) -> Unit,
    ) : SocialsSignInState() {
      sealed interface Event {
        data class SocialProviderSelected(val provider: AuthProvider) : Event
      }
    }

    /**
     * Carries no eventSink, so the UI cannot send events while credentials are being checked.
     */
    data class VerifyingCredentials(
      val provider: AuthProvider,
    ) : SocialsSignInState()

    data class SignedInWithoutLinkedSubscription(
      val receipt: SubscriptionPurchase,
      val eventSink: (Action) -> Unit,
    ) : SocialsSignInState() {
      sealed interface Action {
        data object ContinueWithoutLinking : Action
      }
    }
  }

  /**
   * Returned to the caller; accountSubscriptionLinked tells it whether a subscription ended up
   * linked to the account.
   */
  @Parcelize
  data class Result(val accountSubscriptionLinked: Boolean) : PopResult
}
