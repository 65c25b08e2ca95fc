package unnamed;

import android.credentials.CreateCredentialRequest;

public final class CredentialRequestBuilders {

  /**
   * Returns the same builder so calls can chain, with app info always sent to the provider.
   */
  public static CreateCredentialRequest.Builder withAlwaysSendAppInfo(CreateCredentialRequest.Builder builder) {
    return builder.setAlwaysSendAppInfoToProvider(true);
  }
}
