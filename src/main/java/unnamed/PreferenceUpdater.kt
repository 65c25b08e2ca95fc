package unnamed

import kotlin.Unit

/**
 * Copies a stored flag into one of two view model states, chosen by kind.
 */
class PreferenceUpdater(val me: SettingsViewModel, val eventsOut: PreferenceValues, val pref: PreferenceKey, val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // Throws if the key is missing or the stored value is not a Boolean.
        val value = eventsOut.values[pref.name] as Boolean
        when (kind) {
            0 -> me.optionEnabled.value = value
            else -> me.featureEnabled.value = value
        }
    }
}
