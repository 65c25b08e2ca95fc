package com.dalnezo.app.android.core.domain.models

/**
 * Key under which user data is stored.
 */
const val USER_KEY = "user_data"
