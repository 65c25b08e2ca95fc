package unnamed;

import android.credentials.CredentialOption;

public final class CredentialOptionHelper {
    public static CredentialOption.Builder withoutSystemProviderRequirement(
            CredentialOption.Builder $this) {
        return $this.setIsSystemProviderRequired(false);
    }
}
