package unnamed;

/**
 * Credential error carrying the androidx syntax-error type string.
 */
public final class CredentialSyntaxErrorType extends CredentialError {

  public CredentialSyntaxErrorType() {
    super("androidx.credentials.TYPE_SYNTAX_ERROR");
  }
}
