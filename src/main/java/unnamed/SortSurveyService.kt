package unnamed

/**
 * Service to store, and show the self-sorting survey.
 */
class SortSurveyService(
    private val config: InAppSurveyConfiguration,
    keyValueStoreFactory: KeyValueStore.ProviderFactory,
    private val analytics: Analytics,
    private val logger: LogDispatcher,
) : SelfSortingSurveyService {

    private val store: KeyValueStore =
        keyValueStoreFactory.create("com.dalnezo.app.android.core.domain.sort_survey.store")

    override fun shouldShowSortSurvey(): Boolean {
        // A missing flag counts as unfinished, so the survey keeps showing until a response is
        // recorded.
        return config.selfSortingSurveyEnabled && store.get(Boolean::class, SURVEY_FINISHED) != true
    }

    override fun recordResponse(response: UserAnswer) {
        logger.log(ErrorReport("Collecting self survey response", buildMap {
            put("type", response.type)
            put("response", response.identifier)
        }, null))
        analytics.sendEvent(EVENT_RESPONSE) {
            put("type_identifier", response.type)
            put("value_identifier", response.identifier)
        }
        // The answer is stored under its type, so a later answer of the same type overwrites it.
        store.put(response.type, response.identifier, String::class)
        // Any single recorded response marks the survey finished, which hides it from then on.
        store.put(SURVEY_FINISHED, true, Boolean::class)
    }

    companion object {
        private const val SURVEY_FINISHED = "sort_survey_completed"
        private const val EVENT_RESPONSE = "mobile.survey.step_submitted"
    }
}
