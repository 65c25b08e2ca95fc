/*
 * Builds the social sign-in view model for one provider from the activity's launch extras. The
 * provider decides which AuthResponse configuration the state holds.
 */
package unnamed

import android.app.Activity
import com.dalnezo.app.android.App
import com.dalnezo.app.android.auth.screens.socials.AuthProvider
import com.dalnezo.app.android.auth.screens.socials.AuthResponse

/** The social sign-in that the browser activity runs: the provider's sign-in request and its PKCE verifier. */
class ExternalBrowserViewModel(val provider: AuthProvider) {
    class State(val config: AuthResponse)

    val state = State(
        when (provider) {
            /**
             * Google and Facebook get new instances each time, while Apple uses one shared object.
             */
            AuthProvider.GOOGLE -> AuthResponse.Google()
            AuthProvider.FACEBOOK -> AuthResponse.Facebook()
            AuthProvider.APPLE -> AuthResponse.Apple
        }
    )
}

/** Builds the browser activity's view model from the provider it was started for. */
class ArgsFactory(
    private val kind: Int,
    private val activity: Activity,
    private val default: ExternalBrowserViewModel,
) : () -> ExternalBrowserViewModel {
    override fun invoke(): ExternalBrowserViewModel {
        // Sets the sign-in service URL before the provider is read, so it needs the application
        // already created; the casts throw if the application or its component is of another type.
        com.dalnezo.app.android.auth.screens.socials.signInServiceUrl = ((activity.application as App).generatedComponent() as AppComponent2).apiBaseUrl()
        @Suppress("DEPRECATION")
        val provider = (activity.intent.getParcelableExtra<ActivityLaunchInput>("nav_args")?.value as? AuthProvider)
        // No extra, or a value that is not an AuthProvider, falls back to the given default view
        // model.
        return provider?.let { ExternalBrowserViewModel(it) } ?: default
    }
}
