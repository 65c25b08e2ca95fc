package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.annotation.SuppressLint;

/**
 * Wraps the platform measurement manager; lint checks are suppressed because the platform class
 * needs a newer API level.
 */
@SuppressLint({"NewApi", "ClassVerificationFailure"})
public final class MeasurementManagerCompat extends PrivacySandboxMeasurement {
    public MeasurementManagerCompat(MeasurementManager measurementManager) {
        super(measurementManager);
    }
}
