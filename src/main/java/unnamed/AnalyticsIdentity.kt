package unnamed

import java.util.UUID

class AnalyticsIdentity(keyValueStoreFactory: KeyValueStore.ProviderFactoryBuilder) {
    var enabled = false

    /**
     * All analytics state, including the device token, is kept in this one named store.
     */
    val store: KeyValueStore = keyValueStoreFactory("com.dalnezo.app.android.analytics_state.store")

    val storeBackedValue by lazy(StoreBackedInitializer(this, 2))

    val standaloneValue by lazy(StandaloneInitializer(0))

    var userId: String? by UserIdDelegate(null)

    /**
     *  This UUID is used to identify this device uniquely for analytics.
     *  It is created on first use and kept in the store.
     */
    fun getDeviceToken(): String = store.get(String::class, DEVICE_TOKEN_KEY)
        ?: UUID.randomUUID().toString()
            .replace("-", "")
            .also { store.set(DEVICE_TOKEN_KEY, it, String::class) }

    companion object {
        /**
         * Changing this key makes every device get a fresh token on next use.
         */
        private const val DEVICE_TOKEN_KEY = "com.dalnezo.app.android.analytics.device_token"
    }
}
