/*
 * Keeps one device token in the analytics key-value store. On a read with nothing stored, it makes
 * a random UUID with its hyphens removed, a 32-character hexadecimal string, then stores and
 * returns it. Later reads return that value until updateDeviceToken overwrites it.
 */
package unnamed

import java.util.UUID

/** Who this device is for analytics and attribution: its device token, kept in the analytics store. */
class AppTrackingContext(private val store: KeyValueStore) {

    /** A token handed over by a link (a smart banner) replaces the device's own. */
    fun updateDeviceToken(token: String) {
        store.put(DEVICE_TOKEN_KEY, token, String::class)
    }

    /** The device's token: the one stored, else a new random one, stored for next time. */
    fun getDeviceToken(): String = store.get(String::class, DEVICE_TOKEN_KEY)
        ?: UUID.randomUUID().toString().replace("-", "").also { store.put(DEVICE_TOKEN_KEY, it, String::class) }

    private companion object {
        const val DEVICE_TOKEN_KEY = "com.dalnezo.app.android.analytics.device_token"
    }
}
