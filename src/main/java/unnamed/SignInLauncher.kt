/*
 * Saves a signed-in user's e-mail and password through the platform credential manager;
 * runCatching swallows any failure of the request, so the caller continues either way.
 */
package unnamed

import android.app.Activity
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager

/** Offers the e-mail and password of a successful sign-in to the system's credential store. */
class SignInLauncher(private val activity: Activity, private val credentials: CredentialManager) {
    suspend fun saveCredentials(email: String, password: String) {
        // With no credential provider on the device the request fails, and sign-in goes on without it.
        runCatching { credentials.createCredential(activity, CreatePasswordRequest(email, password)) }
    }
}
