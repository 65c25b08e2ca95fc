package com.dalnezo.app.android.auth.sign_up

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.android.gms.common.api.ResolvableApiException
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.databinding.ActivitySignUpBinding
import com.dalnezo.app.android.auth.save_to_cloud.SaveToCloudActivity
import unnamed.ActivityUtils
import unnamed.BindingActivity
import unnamed.EmailConfirmationFragment
import unnamed.SignUpFormFragment
import unnamed.SignUpNavigator
import unnamed.SignUpPresenter
import unnamed.SignUpView

/**
 * Sign-up screen that hosts the form and email confirmation fragments and routes to the next
 * screen once the presenter reports success.
 */
class SignUpActivity : BindingActivity<ActivitySignUpBinding>(binder = ActivitySignUpInflater), SignUpView, SignUpNavigator {

    override lateinit var presenter: SignUpPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.imageViewBack.setOnClickListener {
            onBackPressed()
        }

        val fragment = SignUpFormFragment()
        ActivityUtils.replaceFragment(
            fragmentManager = supportFragmentManager,
            fragment = fragment,
            containerViewId = R.id.fragmentContainer,
        )
    }

    override fun requestCredentials() {
        presenter.requestCredentials()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the credential resolution request re-runs the request, whatever the result code;
        // other request codes are ignored.
        if (requestCode == RC_RESOLVE_CREDENTIAL) {
            requestCredentials()
        }
    }

    override fun retryCredentials() {
        presenter.requestCredentials()
    }

    /**
     * The result arrives in onActivityResult under RC_RESOLVE_CREDENTIAL, which triggers a new
     * credentials request.
     */
    override fun startCredentialResolution(resolvable: ResolvableApiException) {
        resolvable.startResolutionForResult(this, RC_RESOLVE_CREDENTIAL)
    }

    override fun openDashboard() {
        // When opened from a limitation prompt, finishing returns the user to the calling screen
        // instead of opening another one.
        if (isAuthenticateFromLimitation) {
            finish()
            return
        }

        val intent = ActivityUtils.createIntent(
            context = this,
            className = "com.dalnezo.app.android.home.ui.dashboard.DashboardActivity",
        )
        ActivityUtils.startActivity(this, intent, -1, null)
        finish()
    }

    override fun openSaveToCloud() {
        if (isAuthenticateFromLimitation) {
            finish()
            return
        }

        // This is null when the extra is absent or the intent is null, and then the plain
        // save-to-cloud screen opens instead.
        val dataUrisArray = intent?.getParcelableArrayListExtra<Uri>(SYNC_FILES_EXTRA_KEY)

        if (dataUrisArray != null) {
            val newIntent = ActivityUtils.createIntent(
                context = this,
                className = "com.dalnezo.app.android.home.ui.dashboard.DashboardActivity",
            ).apply {
                // The migrate action and its extra carry the file URIs to the dashboard under the
                // keys it reads.
                action = ACTION_MIGRATE
                putParcelableArrayListExtra(
                    ACTION_MIGRATE_EXTRA, dataUrisArray
                )
            }

            ActivityUtils.startActivity(this, newIntent, -1, null)
        } else {
            val intent = Intent(this, SaveToCloudActivity::class.java)
            ActivityUtils.startActivity(this, intent, -1, null)
        }

        finish()
    }

    override fun openSaveToCloudWithFiles() {
        if (isAuthenticateFromLimitation) {
            finish()
            return
        }

        val intent = Intent(this, SaveToCloudActivity::class.java).apply {
            // The list is passed through unchanged and may be null if the launching intent had
            // none.
            putExtra(SYNC_FILES_EXTRA_KEY, getIntent()?.getParcelableArrayListExtra<Uri>(SYNC_FILES_EXTRA_KEY))
        }
        ActivityUtils.startActivity(this, intent, -1, null)

        finish()
    }

    override fun showEmailConfirmation(email: String) {
        val fragment = EmailConfirmationFragment().apply {
            arguments = bundleOf(
                "extra_email" to email,
            )
        }
        // Added to the back stack so that Back returns to the sign-up form.
        ActivityUtils.replaceFragment(
            fragmentManager = supportFragmentManager,
            fragment = fragment,
            containerViewId = R.id.fragmentContainer,
            animate = true,
            addToBackStack = true
        )
    }

    override fun saveCredentials(context: Context?, email: String, password: String) {
        presenter.saveCredentials(context, email, password)
    }

    companion object {
        /**
         * This request code must stay distinct from others handled by this activity, or results
         * get mixed up.
         */
        const val RC_RESOLVE_CREDENTIAL = 2
        const val SYNC_FILES_EXTRA_KEY = "sync_files_extra"
        const val ACTION_MIGRATE = "com.dalnezo.app.android.ACTION_MIGRATE"
        const val ACTION_MIGRATE_EXTRA = "com.dalnezo.app.android.ACTION_MIGRATE.data"
    }

    /**
     * Read from the intent on every access; a null intent or a missing extra gives false.
     */
    val isAuthenticateFromLimitation: Boolean get() = intent?.getBooleanExtra("action_authenticate_from_limitation", false) ?: false
}
