/*
 * Wraps SharedPreferences in typed reads and writes; get checks that the key exists first, so a
 * stored false or 0 is told apart from nothing stored.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.reflect.KClass

/** Small values kept across starts, each under a key, in the app's preferences. */
class KeyValueStore(private val preferences: SharedPreferences) {

    /** Null when nothing is stored under [key]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: KClass<T>, key: String): T? {
        if (!preferences.contains(key)) return null
        // Only these five classes are read; a key stored as another type makes SharedPreferences
        // throw ClassCastException.
        return when (type) {
            Boolean::class -> preferences.getBoolean(key, false)
            Int::class -> preferences.getInt(key, 0)
            Long::class -> preferences.getLong(key, 0L)
            Float::class -> preferences.getFloat(key, 0f)
            String::class -> preferences.getString(key, null)
            else -> throw IllegalArgumentException("Unsupported type $type")
        } as T?
    }

    /** A null [value] removes the key. */
    fun <T : Any> put(key: String, value: T?, type: KClass<T>) {
        val editor = preferences.edit()
        // The branch follows the value's runtime type; type only names the class in the error
        // message.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("Unsupported type $type")
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }
}
