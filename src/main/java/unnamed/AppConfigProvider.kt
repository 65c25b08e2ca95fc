/*
 * Configuration values are kept as JSON strings in a private preferences file, each under its own
 * key, and are decoded into the class the caller names; callers cast the result to that class. A
 * missing key yields null, so callers supply their own defaults.
 */
package unnamed

import android.content.Context
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** The app's remote configuration: each value is stored as JSON under its key. */
interface AppConfigProvider {
    /** The value under [key] as a [type], or null when none is set. */
    fun getConfig(type: KClass<*>, key: String): Any?
}

/** The config store that the start reads (its callers name the provider so: appConfigStore). */
typealias ConfigStore = AppConfigProvider

/** Keeps the configuration values in the app's preferences ("app_config"). */
class PreferencesAppConfigProvider(private val context: Context) : AppConfigProvider {
    private val json = Json { ignoreUnknownKeys = true }

    override fun getConfig(type: KClass<*>, key: String): Any? {
        val text = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null) ?: return null
        // javaObjectType gives the boxed class for primitives. A class without a serializer, or
        // malformed stored text, throws rather than returning null.
        return json.decodeFromString(serializer(type.javaObjectType), text)
    }

    companion object {
        const val PREFERENCES = "app_config"
    }
}
