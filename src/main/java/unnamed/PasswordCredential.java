package unnamed;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class PasswordCredential extends BaseCredential {

    /** The user name associated with this credential. */
    @NotNull
    public final String username;

    /** The password associated with this credential. */
    @NotNull
    public final String password;

    public PasswordCredential(String id, String password, Bundle data) {
        // The base class receives the platform password credential type together with the caller's
        // bundle.
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", data);
        this.username = id;
        this.password = password;
        // Only the password must be non-empty; an empty username is accepted.
        if (password.length() <= 0) {
            throw new IllegalArgumentException("password should not be empty");
        }
    }
}
