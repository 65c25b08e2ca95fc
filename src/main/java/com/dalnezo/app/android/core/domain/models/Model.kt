package com.dalnezo.app.android.core.domain.models

/** Marks the app's domain models. */
interface Model
