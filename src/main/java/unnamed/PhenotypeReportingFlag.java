package unnamed;

import android.net.Uri;

public final class PhenotypeReportingFlag implements AppInfo {

    public static final FeatureFlag phenotypeReportingFlag;

    static {
        Uri uri = FlagUris.contentUri();
        // Created once at class load with a default of true.
        phenotypeReportingFlag = new FlagFactory(uri, true, true).createBoolean("measurement.experiment.enable_phenotype_experiment_reporting", true);
    }

    @Override
    public final boolean isEnabled() {
        // Reads the flag value on every call.
        return ((Boolean) phenotypeReportingFlag.get()).booleanValue();
    }
}
