package com.dalnezo.app.android.auth.screens.socials

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The sign-in service's social identity providers. */
@Parcelize
enum class AuthProvider : Parcelable { GOOGLE, FACEBOOK, APPLE }
