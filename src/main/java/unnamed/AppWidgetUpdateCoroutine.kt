package unnamed

class AppWidgetUpdateCoroutine(
    private val receiverName: String,
    private val receiverKey: String
) {
    /**
     * Works on a mutable copy, so the given preferences are not changed.
     */
    suspend operator fun invoke(pref: Preferences) =
        pref.toMutablePreferences().run {
            set(
                ArcPreferences.providersKey,
                (pref.get(ArcPreferences.providersKey) ?: emptySet()).plusElement(receiverName)
            )

            set(
                ArcPreferences.keyFor(ArcPreferences.providerKeyPrefix, receiverName),
                receiverKey
            )

            toPreferences()
        }
}
