package unnamed;

import android.net.Uri;

public final class FixEngagementOnResetFlag implements EngagementResetFlags {

    public static final FeatureFlag fixEngagementOnReset;

    static {
        Uri uri = FlagUris.contentUri();
        // Read once at class load; defaults to true if no override exists.
        fixEngagementOnReset = new FlagFactory(uri, true, true).createBoolean("measurement.fix_engagement_on_reset_analytics_data", true);
    }

    @Override
    public final boolean isEnabled() {
        // Read on every call, so later flag updates are seen.
        return ((Boolean) fixEngagementOnReset.get()).booleanValue();
    }
}
