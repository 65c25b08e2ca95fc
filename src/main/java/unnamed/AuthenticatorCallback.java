package unnamed;

import com.dalnezo.app.android.core.domain.account.android_authenticator.AndroidAuthenticatorService;

public interface AuthenticatorCallback {

    /**
     * Called once the authenticator service is available to use.
     */
    void onAuthenticatorReady(AndroidAuthenticatorService androidAuthenticatorService);
}
