package unnamed

import android.content.SharedPreferences

class SharedPreferencesStore(val sharedPreferences: SharedPreferences) : KeyValueStore {
    override fun registerListener(listener: KeyValueStoreListener) {
        // The listener must wrap a SharedPreferences.OnSharedPreferenceChangeListener, otherwise
        // the cast throws.
        var listenerImpl = listener.changeListener.value as SharedPreferences.OnSharedPreferenceChangeListener
        sharedPreferences.registerOnSharedPreferenceChangeListener(listenerImpl)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getValue(key: String): T {
        // A failure while reading all entries yields null instead of propagating, and a missing
        // key also yields null.
        var prefSettings = kotlin.runCatching {
            sharedPreferences.all[key]
        }
        return prefSettings.getOrNull() as T
    }


    override fun putValue(value: Any?, key: String) {
        var prefEditor = sharedPreferences.edit()

        // Values of other types, including null, are silently skipped, yet the empty edit is still
        // applied.
        when (value) {
            is String -> prefEditor.putString(key, value)
            is Boolean -> prefEditor.putBoolean(key, value)
            is Int -> prefEditor.putInt(key, value)
            is Float -> prefEditor.putFloat(key, value)
            is Long -> prefEditor.putLong(key, value)
            is Set<*> -> prefEditor.putStringSet(key, value.map { it.toString() }.toSet())
        }

        // apply writes asynchronously; the change is visible in memory at once but not yet on
        // disk.
        prefEditor.apply()
    }

    override fun unregisterListener(listener: KeyValueStoreListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener.changeListener.value as SharedPreferences.OnSharedPreferenceChangeListener)
    }
}
