package unnamed

import android.content.SharedPreferences
import android.preference.PreferenceManager

class SharedPreferencesProvider(val applicationHolder: ApplicationHolder) : InstanceFactory<SharedPreferences> {

    override fun get(): SharedPreferences {
        // Reads the app-wide default preferences of the application held by applicationHolder.
        val defaultSharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(applicationHolder.application)
        // Fails fast if the platform returns no preferences instead of handing on a null.
        AppUtils.requireProvided(defaultSharedPreferences)
        return defaultSharedPreferences
    }
}
