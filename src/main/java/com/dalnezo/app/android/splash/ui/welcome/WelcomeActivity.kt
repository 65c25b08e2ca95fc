package com.dalnezo.app.android.splash.ui.welcome

import android.os.Bundle
import unnamed.ActivityUtils
import unnamed.ActivityWelcomeBinding
import unnamed.BaseActivity
import unnamed.Event
import unnamed.NotVerifiedView
import unnamed.WelcomePresenter

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding, NotVerifiedView>(ActivityWelcomeBinding::inflate), NotVerifiedView {
    override lateinit var presenter: WelcomePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.textViewLogIn.setOnClickListener {
            // Each button tracks its event before navigating, so the event is recorded even if the
            // launch fails.
            presenter.analytics.dispatch(Event("login", emptyMap()))
            // Targets are named by class string, so renaming or moving those activities breaks
            // this without a compile error.
            ActivityUtils.startActivity(this, ActivityUtils.createIntent(this, "com.dalnezo.app.android.auth.sign_in.SignInActivity"), -1, null)
        }
        binding.textViewCreateAccount.setOnClickListener {
            presenter.analytics.dispatch(Event("sign_up", emptyMap()))
            ActivityUtils.startActivity(this, ActivityUtils.createIntent(this, "com.dalnezo.app.android.auth.sign_up.SignUpActivity"), -1, null)
        }
        binding.textViewGetStarted.setOnClickListener {
            presenter.analytics.dispatch(Event("get_started", emptyMap()))
            ActivityUtils.startActivity(this, ActivityUtils.createIntent(this, "com.dalnezo.app.android.home.ui.dashboard.DashboardActivity"), -1, null)
        }
    }
}
