package unnamed;

public final class DataCloneException extends CredentialError {
  public DataCloneException() {
    super("androidx.credentials.TYPE_DATA_CLONE_ERROR");
  }
}
