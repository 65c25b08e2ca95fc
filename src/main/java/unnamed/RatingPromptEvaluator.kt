package unnamed

class RatingPromptEvaluator(private val owner: RatingPromptManager) {
    fun evaluate(shouldShowPrompt: Boolean) {
        if (shouldShowPrompt) {
            // Sends the shown event only the first time. The flag set below stops a repeat until a
            // response clears it.
            if (!owner.promptWasShownWithoutResponse()) {
                val params = EventProperties(0)
                SdkUtils.sendEvent(owner.analytics, "mobile.rating_banner.shown", params)
            }
            val value = true
            owner.keyValueStore.put("com.dalnezo.app.android.in_app_rating.rating_prompt_was_shown_without_response", value, Boolean::class)
        }
        val appLogger: AppLogger = owner.logger
        val message = "Evaluating should show rating prompt as: $shouldShowPrompt"
        val store: KeyValueStore = owner.keyValueStore
        val builder = buildMap<String, Any?> {
            put("DidNotTapOrRatingStar", store.get(Boolean::class, "com.dalnezo.app.android.in_app_rating.did_user_tap_on_the_rating_star") != true)
            val config: RatingAppConfiguration = owner.config
            // The key text uses minDaysBeforeRatingPrompt, but the value is computed from
            // maxRateLater.
            put("DidNotTapOnRateLaterInLast${config.minDaysBeforeRatingPrompt}Days", owner.isRateLaterCooldownActive(config.maxRateLater))
            val rateLaterTaps = store.get(Int::class, "com.dalnezo.app.android.in_app_rating.number_of_rate_later_taps") as Int?
            put("DidNotTapOnRateLaterMoreThan${config.maxRateLater}Times", (rateLaterTaps ?: 0) < config.maxRateLater)
            put("DidNotProvideRatingResponseOnLastRatingPrompt", owner.promptWasShownWithoutResponse())
            put("UserResponded", owner.ratePromptAllowed.value)
        }
        LogUtils.log(message, builder, null, appLogger)
    }
}
