package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity;

public final class OrganizePagesListener implements OnContextAvailableListener {

    public final OrganizePagesActivity activity;

    public OrganizePagesListener(OrganizePagesActivity organizePagesActivity) {
        this.activity = organizePagesActivity;
    }

    /**
     * Injects dependencies into the activity only once; later calls return early.
     */
    @Override
    public final void onContextAvailable(Context context) {
        OrganizePagesActivity organizePagesActivity = this.activity;
        if (organizePagesActivity.injected) {
            return;
        }
        // The flag is set before injecting, so a re-entrant call does not inject twice.
        organizePagesActivity.injected = true;
        ((OrganizePagesCallback) organizePagesActivity.generatedComponent()).inject(organizePagesActivity);
    }
}
