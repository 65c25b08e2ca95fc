package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public abstract class BillingClientBase {

    /**
     * Builder state shared across threads is volatile so cached values are visible to every
     * reading thread.
     */
    public static final class Builder {

        public volatile ScalarUtils cachedClient;
        public volatile AnalyticsListenerAdapter cachedEvent;
        public final Context context;

        public Builder(final Context context) {
            this.context = context;
        }

        /** Reads the enableBillingOverridesTesting flag from the application's manifest metadata. */
        public final boolean isBillingOverridesTestingEnabled() {
            try {
                PackageManager manager = context.getPackageManager();
                ApplicationInfo info =
                        manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // The flag defaults to false when the key is absent from the manifest metadata.
                return info.metaData.getBoolean(
                        "com.google.android.play.billingclient.enableBillingOverridesTesting", false);
            } catch (Exception e) {
                BillingLogger.warn("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
            }
            return false;
        }
    }

    public abstract void acknowledgePurchase(@NonNull AcknowledgeRequest params, @NonNull AcknowledgeCallback listener);

    public abstract void consumePurchase(@NonNull ConsumeRequest params, @NonNull ConsumeCallback listener);

    /**
     * Response code reported by the implementation.
     */
    public abstract int getResponseCode();

    /**
     * Starts the purchase flow from the given activity and returns its result object.
     */
    @NonNull
    public abstract com.android.billingclient.api.a launchBillingFlow(
            @NonNull Activity activity, @NonNull Settings params);

    /**
     * Results come back asynchronously rather than from this call.
     */
    public abstract void queryProductDetailsAsync(@NonNull ProductQuery params);

    public abstract void queryPurchaseHistory(@NonNull HistoryRequest params, @NonNull BillingResultHandler listener);
}
