package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Delegate for Activity lifecycle events and other {@link Activity}-specific APIs.
 */
public class ActivityDelegate {

    @NonNull
    public final Object host;

    /**
     * host is stored as an Object but is always an ActivityHost, which the cast in getActivity
     * relies on.
     */
    public ActivityDelegate(@NonNull ActivityHost activity) {
        this.host = activity;
    }

    @NonNull
    public final Activity getActivity() {
        Activity host = ((ActivityHost) this.host).getHostActivity();
        // Throws when the host has no activity, so callers never receive null.
        Preconditions.checkNotNull(host);
        return host;
    }

    /**
     * The lifecycle hooks below are empty defaults for subclasses to override.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle bundle) {
    }

    public void onStart() {
    }

    public void onSaveInstanceState(@NonNull Bundle bundle) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
