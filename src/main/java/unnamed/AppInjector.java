package unnamed;

import com.dalnezo.app.android.App;

/**
 * Puts dependencies into the App instance passed to inject.
 */
public interface AppInjector {
    void inject(App app);
}
