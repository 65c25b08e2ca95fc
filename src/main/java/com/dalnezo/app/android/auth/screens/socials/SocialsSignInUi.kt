/*
 * Draws the social sign-in screen from its state: a column of provider buttons, followed by the
 * reaction to the current state. Clicks become events only while a provider is being chosen. A
 * failed attempt shows a snackbar message for its error, and a sign-in without a linked
 * subscription is moved on automatically.
 */
package com.dalnezo.app.android.auth.screens.socials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen.SocialsSignInState
import com.dalnezo.app.android.core.domain.account.AccountSignInError
import unnamed.LocalAppSnackbar

/** One button per provider, the provider being verified, and the last attempt's error. */
@Composable
fun SocialsSignInUi(state: SocialsSignInState, modifier: Modifier) {
    Column(modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Each entry pairs a provider with its label and icon resources; the order of the list is
        // the order in which the buttons appear.
        val buttons = listOf(
            Triple(AuthProvider.GOOGLE, R.string.auth_button_sign_in_with_google, R.drawable.google),
            Triple(AuthProvider.FACEBOOK, R.string.auth_button_sign_in_with_facebook, R.drawable.facebook),
            Triple(AuthProvider.APPLE, R.string.auth_button_sign_in_with_apple, R.drawable.apple),
        )
        for ((provider, label, icon) in buttons) {
            // In any state other than SelectingSocialProvider the as? cast yields null and the
            // click is dropped, so taps made during verification send nothing.
            OutlinedButton(
                onClick = {
                    (state as? SocialsSignInState.SelectingSocialProvider)
                        ?.eventSink?.invoke(SocialsSignInState.SelectingSocialProvider.Event.SocialProviderSelected(provider))
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Only the button of the provider being verified swaps its icon and label for a
                // spinner; the other buttons keep theirs.
                if ((state as? SocialsSignInState.VerifyingCredentials)?.provider == provider) {
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Icon(painterResource(icon), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(20.dp))
                    Text(stringResource(label), Modifier.padding(start = 8.dp))
                }
            }
        }
    }
    // Only two states react here; every other state draws just the buttons.
    when (state) {
        is SocialsSignInState.SelectingSocialProvider -> when (state.error?.signInError) {
            // No error, or no error object at all, shows nothing.
            null -> {}
            // Each known error gets its own message. NoConnectionError is matched with is, as a
            // type, and any other error falls to the generic text.
            AccountSignInError.InvalidCredentials -> LocalAppSnackbar.current.Show(stringResource(R.string.auth_error_invalid_credentials))
            AccountSignInError.RateLimitExceeded -> LocalAppSnackbar.current.Show(stringResource(R.string.auth_error_rate_limit_exceeded))
            AccountSignInError.SubscriptionLinkingFailed -> LocalAppSnackbar.current.Show(stringResource(R.string.auth_error_subscription_linking_failed))
            is AccountSignInError.NoConnectionError -> LocalAppSnackbar.current.Show(stringResource(R.string.auth_error_no_internet_connection))
            else -> LocalAppSnackbar.current.Show(stringResource(R.string.auth_error_unknown))
        }
        // Linking the store's subscription is offered elsewhere; here the flow goes on without it.
        is SocialsSignInState.SignedInWithoutLinkedSubscription -> LaunchedEffect(state) {
            // LaunchedEffect is keyed on the state, so the action is sent once per state value
            // rather than on every recomposition.
            state.eventSink(SocialsSignInState.SignedInWithoutLinkedSubscription.Action.ContinueWithoutLinking)
        }
        else -> {}
    }
}
