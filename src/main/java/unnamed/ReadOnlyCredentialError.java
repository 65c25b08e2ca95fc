package unnamed;

/**
 * Fixed credential error type for read-only failures.
 */
public final class ReadOnlyCredentialError extends CredentialError {
    public ReadOnlyCredentialError() {
        super("androidx.credentials.TYPE_READ_ONLY_ERROR");
    }
}
