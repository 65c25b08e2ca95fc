package unnamed;

import com.dalnezo.app.android.home.HomeActivity;

public interface HomeActivityListener {

    /**
     * Called with the created home activity.
     */
    void onHomeCreated(final HomeActivity activity);

}
