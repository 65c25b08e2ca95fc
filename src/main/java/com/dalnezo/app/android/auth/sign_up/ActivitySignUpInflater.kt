package com.dalnezo.app.android.auth.sign_up

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalnezo.app.android.auth.databinding.ActivitySignUpBinding

/**
 * Binding factory passed to BindingActivity, so the layout is inflated without reflection.
 */
internal object ActivitySignUpInflater : (LayoutInflater, ViewGroup?, Boolean) -> ActivitySignUpBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ActivitySignUpBinding = ActivitySignUpBinding.inflate(p1, p2, p3)
}
