package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to seven days and three deferrals.
 */
@Serializable
@SerialName("rating")
data class RatingAppConfiguration(
    @SerialName("min_days_before_rating_prompt")
    val minDaysBeforeRatingPrompt: Int = 7,
    @SerialName("max_rate_later")
    val maxRateLater: Int = 3,
) {
    companion object
}
