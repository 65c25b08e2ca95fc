package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Builds the Google Sign-In API descriptor.
 */
public final class GoogleSignInApi {

    @NonNull
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        // The instance is discarded.
        new SignInScopes();
        SignInClientSettings settings = new SignInClientSettings();
        // Makes sure the auth proxy API is initialized first.
        Api<AuthProxyOptions> proxyApi = AuthProxyApis.PROXY_API;
        // The name string identifies this API, and the client key pairs clients with it.
        GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API", settings, clientKey);
    }
}
