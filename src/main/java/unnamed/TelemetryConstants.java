package unnamed;

/**
 * Client telemetry keys.
 */
public final class TelemetryConstants {

    /**
     * Single telemetry key with identifier 1, also exposed as a one-element array.
     */
    public static final TelemetryKey clientTelemetryKey = new TelemetryKey("CLIENT_TELEMETRY", 1L);
    public static final TelemetryKey[] clientTelemetryKeys = {clientTelemetryKey};
}
