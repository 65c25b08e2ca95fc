package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The special offers (promotions) that the app's configuration ("special_offers") announces. */
class SpecialOffersRepository(private val appConfigProvider: AppConfigProvider) {

    fun getOffers(): Loader = Loader {
        (appConfigProvider.getConfig(SpecialOffers::class, "special_offers") as SpecialOffers?)?.offers
    }

    /** Loads the offers; null when none are configured. */
    fun interface Loader {
        suspend fun load(): List<SpecialOffer>?
    }

    @Serializable
    data class SpecialOffers(val offers: List<SpecialOffer>)

    /** An offer; [notification] is what a notification about it says, if it has one. */
    @Serializable
    data class SpecialOffer(val id: String, val notification: Notification? = null) {
        @Serializable
        data class Notification(val title: String, @SerialName("message") val message: String)
    }
}
