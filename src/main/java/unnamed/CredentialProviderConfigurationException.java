package unnamed;

public final class CredentialProviderConfigurationException extends BaseCharSequence {
    public CredentialProviderConfigurationException(CharSequence obj) {
        // The fixed type string marks this exception as a credential-provider configuration error.
        super(obj, "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION");
    }
}
