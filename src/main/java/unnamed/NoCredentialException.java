package unnamed;

public final class NoCredentialException extends BaseCharSequence {
    public NoCredentialException(CharSequence message) {
        // This fixed type string marks the error as the no-credential case.
        super(message, "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL");
    }
}
