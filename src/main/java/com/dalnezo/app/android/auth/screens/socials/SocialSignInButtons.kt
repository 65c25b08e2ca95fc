package com.dalnezo.app.android.auth.screens.socials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen.SocialsSignInState
import unnamed.AppColors
import unnamed.LocalAppTypography
import unnamed.LocalMessagePresenter
import unnamed.PrimaryButton
import unnamed.SecondaryButton
import unnamed.SocialProvider
import unnamed.SocialSignInButton

/**
 * Renders one sign-in button per provider and turns the current state into one-off side effects;
 * the state is the only input, so each recomposition re-derives loading flags and messages.
 */
@Composable
fun SocialSignInButtons(
    state: SocialsSignInState,
    modifier: Modifier
) {
    // The buttons share one column with 12dp gaps; the failure and signed-in handling below sits
    // outside it and adds nothing to the layout.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val googleLabel = stringResource(R.string.auth_button_sign_in_with_google)
        val facebookLabel = stringResource(R.string.auth_button_sign_in_with_facebook)
        val appleLabel = stringResource(R.string.auth_button_sign_in_with_apple)
        // Only the button of the provider currently being signed in with shows as loading
        val loadingProvider = (state as? SocialsSignInState.SelectingSocialProvider)?.provider

        // Every button stays clickable while another provider is loading; only the spinner is tied
        // to the selected provider.
        SocialSignInButton(
            googleLabel,
            painterResource(R.drawable.google),
            null,
            null,
            false,
            loadingProvider == SocialProvider.GOOGLE,
            null
        ) {
            state.onSignInClick(SocialProvider.GOOGLE)
        }

        SocialSignInButton(
            facebookLabel,
            painterResource(R.drawable.facebook),
            null,
            null,
            false,
            loadingProvider == SocialProvider.FACEBOOK,
            null
        ) {
            state.onSignInClick(SocialProvider.FACEBOOK)
        }

        SocialSignInButton(
            appleLabel,
            painterResource(R.drawable.apple),
            null,
            null,
            false,
            loadingProvider == SocialProvider.APPLE,
            null
        ) {
            state.onSignInClick(SocialProvider.APPLE)
        }
    }

    val messagePresenter = LocalMessagePresenter.current
    // Any state other than Failure or SignedIn produces no message and no effect.
    when (state) {
        is SocialsSignInState.Failure -> {
            // Error kinds not listed here fall through to the empty branch and show nothing.
            when (state.error) {
                SocialsSignInError.InvalidCredentials ->
                    messagePresenter.ShowMessage(stringResource(R.string.auth_error_invalid_credentials))

                SocialsSignInError.NoInternetConnection ->
                    messagePresenter.ShowMessage(stringResource(R.string.auth_error_no_internet_connection))

                SocialsSignInError.RateLimitExceeded ->
                    messagePresenter.ShowMessage(stringResource(R.string.auth_error_rate_limit_exceeded))

                SocialsSignInError.Unknown ->
                    messagePresenter.ShowMessage(stringResource(R.string.auth_error_unknown))

                SocialsSignInError.SocialAccountLinkingFailed -> {
                    // Strings are resolved here because stringResource can only be read during
                    // composition, not inside the effect's coroutine.
                    val title = stringResource(R.string.auth_error_social_account_linking_failed_title)
                    val message = stringResource(R.string.auth_error_social_account_linking_failed_failed_message)
                    val retryLabel = stringResource(R.string.auth_error_social_account_linking_failed_action_retry)
                    val cancelLabel = stringResource(R.string.auth_error_social_account_linking_failed_action_cancel)
                    // With no keys the effect runs once while this branch stays in composition; a
                    // recomposition with the same Failure state does not reopen the dialog, but
                    // leaving and re-entering the branch does.
                    LaunchedEffect(*emptyArray()) {
                        state.showAccountLinkingFailedDialog(title, message, retryLabel, cancelLabel)
                    }
                }

                else -> {}
            }
        }

        is SocialsSignInState.SignedIn -> {
            // Keyless, so onSignedIn runs once per entry into the SignedIn state rather than on
            // every recomposition.
            LaunchedEffect(*emptyArray()) {
                state.onSignedIn()
            }
        }

        else -> {}
    }
}

/**
 * Dialog body with a centred title and message above a right-aligned pair of actions, secondary
 * first, then primary.
 */
@Composable
fun MessageWithActions(
    titleText: String,
    message: String,
    primaryLabel: String,
    secondaryLabel: String,
    modifier: Modifier,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit
) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = titleText,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.title.copy(
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold
            )
        )
        Text(
            text = message,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(8.dp))

        // IntrinsicSize.Min plus fillMaxHeight on both buttons gives them equal height, set by the
        // taller label, and never below 48dp.
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End)
        ) {
            SecondaryButton(
                secondaryLabel,
                Modifier
                    .defaultMinSize(minHeight = 48.dp)
                    .fillMaxHeight(),
                null,
                false,
                null,
                onSecondary
            )
            PrimaryButton(
                primaryLabel,
                Modifier
                    .defaultMinSize(minHeight = 48.dp)
                    .fillMaxHeight(),
                onClick = onPrimary
            )
        }
    }
}
