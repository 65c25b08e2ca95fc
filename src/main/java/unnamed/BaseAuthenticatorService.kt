/*
 * Sets each authenticator service's authenticator from the app's component when the service is
 * created.
 */
package unnamed

import android.app.Service
import com.dalnezo.app.android.App
import com.dalnezo.app.android.auth.account.AuthenticatorService
import com.dalnezo.app.android.core.domain.account.android_authenticator.AndroidAuthenticatorService
import java.util.Optional

/** The injecting base of the authenticator services: sets their authenticator from the app component. */
abstract class BaseAuthenticatorService : Service() {
    override fun onCreate() {
        // Assumes the application is App and its component an AppComponent2; otherwise these casts
        // throw.
        val component = (application as App).generatedComponent() as AppComponent2
        // AndroidAuthenticatorService keeps it wrapped in an Optional; other subclasses get
        // nothing assigned.
        when (this) {
            is AuthenticatorService -> authenticator = component.accountAuthenticatorProvider.get()
            is AndroidAuthenticatorService -> authenticator = Optional.of(component.accountAuthenticatorProvider.get())
        }
        super.onCreate()
    }
}

