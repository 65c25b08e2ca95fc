package com.dalnezo.app.android.auth.screens.socials

import com.dalnezo.app.android.core.domain.account.AccountSignInError

/** What the social sign-in remembers between attempts: the last attempt's error and the subscription at launch. */
data class SocialsUiState(
    val signInError: AccountSignInError? = null,
    val isSignedInWithSubscriptionAtLaunch: Boolean = false,
)
