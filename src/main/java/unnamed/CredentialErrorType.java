package unnamed;

public final class CredentialErrorType extends CredentialError {
    public CredentialErrorType(int i) {
        super(i == 1 ? "androidx.credentials.TYPE_VERSION_ERROR" : "androidx.credentials.TYPE_DATA_ERROR");
    }
}
