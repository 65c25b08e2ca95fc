package unnamed;

import android.net.Uri;

public final class FeatureFlags implements ClientTelemetryFlags {
    public static final PhenotypeFlag clientTelemetryFlag;

    static {
        // The flags are built when the class loads; reading any flag first runs this block.
        Uri uri = FlagUris.contentUri();
        FlagFactory factory = new FlagFactory(uri, true, true);
        // This flag is registered but not kept in a field, so this class never reads it.
        factory.createBoolean("measurement.gmscore_feature_tracking", true);
        clientTelemetryFlag = factory.createBoolean("measurement.gmscore_client_telemetry", false);
    }

    @Override
    public final boolean isClientTelemetryEnabled() {
        // The value comes from the flag source each time and falls back to false.
        return (Boolean) clientTelemetryFlag.get();
    }
}
