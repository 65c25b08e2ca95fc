package unnamed;

/**
 * Credential error of the invalid-character error type.
 */
public final class InvalidCharacterError extends CredentialError {
    public InvalidCharacterError() {
        super("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR");
    }
}
