package com.dalnezo.app.android.core.domain.models

/**
 * Holds the access and refresh tokens together as one model.
 */
data class Tokens(val accessToken: String, val refreshToken: String) : Model
