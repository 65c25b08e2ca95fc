/*
 * Builds the sign-in page address for a provider response on top of signInServiceUrl. PKCE
 * responses ask for a code and add an S256 challenge, and the others ask for an id token; all
 * answer in the URL fragment. The provider hint is the response's class name lowercased, so
 * AuthResponse.Apple gives apple.
 */
package com.dalnezo.app.android.auth.screens.socials

import android.net.Uri

/** The sign-in service's address: the backend's (the base-URL setting). */
var signInServiceUrl: String = ""

/**
 * The sign-in page of the provider on the sign-in service. Apple answers with an id token in the fragment,
 * the others with an authorisation code for the PKCE challenge.
 */
val AuthResponse.url: String
    get() = Uri.parse(signInServiceUrl).buildUpon()
        .appendEncodedPath("auth/realms/production/protocol/openid-connect/auth")
        .appendQueryParameter("response_type", if (usesPkce) "code" else "id_token")
        .appendQueryParameter("response_mode", "fragment")
        .appendQueryParameter("client_id", "android")
        .appendQueryParameter("kc_idp_hint", javaClass.simpleName.lowercase())
        .apply { if (usesPkce) appendQueryParameter("code_challenge", codeChallenge).appendQueryParameter("code_challenge_method", "S256") }
        .appendQueryParameter("prompt", "select_account")
        .appendQueryParameter("redirect_uri", redirectUri)
        .build().toString()

/** The app's own redirect can come back from a browser; Apple's web redirect is caught in a web view. */
val AuthResponse.isExternalBrowser: Boolean get() = redirectUri.startsWith("app://")

/**
 * Picks the redirect per response kind; the when is exhaustive over the three cases.
 */
val AuthResponse.redirectUri: String
    get() = when (this) {
        is AuthResponse.Google -> redirectUri
        is AuthResponse.Facebook -> redirectUri
        // Apple is a single object, so it is matched by equality rather than by type.
        AuthResponse.Apple -> AuthResponse.Apple.redirectUri
    }

