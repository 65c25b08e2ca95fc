package unnamed

/** Who this device is for analytics and attribution: its device token, kept in the analytics store. */
class AppTrackingContext(private val store: KeyValueStore) {

    /** A token handed over by a link (a smart banner) replaces the device's own. */
    fun updateDeviceToken(token: String) {
        store.put(DEVICE_TOKEN_KEY, token, String::class)
    }

    private companion object {
        const val DEVICE_TOKEN_KEY = "com.dalnezo.app.android.analytics.device_token"
    }
}
