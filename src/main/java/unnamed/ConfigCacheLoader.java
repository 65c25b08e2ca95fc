package unnamed;

import android.text.TextUtils;

public final class ConfigCacheLoader extends BoundedCache {
    public final ConfigCache cache;

    public ConfigCacheLoader(ConfigCache configCache) {
        // 20 is passed to BoundedCache as the bound.
        super(20);
        this.cache = configCache;
    }

    @Override
    public final Object create(final Object obj) {
        final String str = (String) obj;
        Preconditions.checkNotNull(str);
        final ConfigCache configCache = this.cache;
        // When the flag is on, the config is read from the database. Otherwise it comes from the
        // in-memory map.
        if (((MeasurementService) configCache.service).flags.isEnabled(null, Constants.CONFIG_FLAG)) {
            configCache.checkReady();
            Preconditions.checkNotNull(str);
            ConfigDao dao = configCache.helper.dao;
            StorageHelper.checkDao(dao);
            ConfigRecord byAppId = dao.getConfig(str);
            if (byAppId == null) {
                return null;
            }
            MeasurementService measurementService = (MeasurementService) configCache.service;
            MeasurementService.checkLogger(measurementService.logger);
            measurementService.logger.notice.logWithValue(str, "Populate EES config from database on cache miss. appId");
            configCache.putConfig(str, configCache.parseConfig(str, byAppId.config));
            // The result is read back from the entries snapshot after putConfig, not returned from
            // the parsed config.
            return (ConfigValue) configCache.entries.snapshot().get(str);
        }
        configCache.checkReady();
        Preconditions.checkNotNull(str);
        // An empty app id yields null without a lookup.
        if (!TextUtils.isEmpty(str)) {
            ConfigMap configMap = configCache.configs;
            AppConfig appConfig2 = (AppConfig) configMap.get(str);
            // A missing config or one with version 0 yields null.
            if (appConfig2 != null && appConfig2.getVersion() != 0) {
                if (configMap.containsKey(str) && configMap.get(str) != null) {
                    configCache.putConfig(str, (AppConfig) configMap.get(str));
                } else {
                    configCache.refreshConfig(str);
                }
                return (ConfigValue) configCache.entries.snapshot().get(str);
            }
        }
        return null;
    }
}
