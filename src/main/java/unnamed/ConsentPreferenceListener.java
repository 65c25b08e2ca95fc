package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ConsentManager manager;

    public ConsentPreferenceListener(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        ConsentManager manager = this.manager;
        ServiceContext consent = (ServiceContext) manager.host;
        boolean advertiserMode = consent.config.isEnabled(null, Constants.ADVERTISER_CONSENT_FLAG);
        AppLogger logger = consent.logger;
        if (!advertiserMode) {
            if (Objects.equals(key, "")) {
                ServiceContext.checkInitialized(logger);
                logger.debug.log("IABTCF_TCString change picked up in listener.");
                DelayedTask action = manager.pendingTask;
                Checks.checkNotNull(action);
                action.schedule(500L);
                return;
            }
        } else if (Objects.equals(key, "") || Objects.equals(key, "")
                || Objects.equals(key, "IABTCF_EnableAdvertiserConsentMode")) {
            ServiceContext.checkInitialized(logger);
            logger.debug.log("IABTCF_TCString change picked up in listener.");
            DelayedTask action = manager.pendingTask;
            Checks.checkNotNull(action);
            action.schedule(500L);
            return;
        }
    }
}
