/*
 * Fetches the backend's current special offers and builds the analytics parameters for an offer's
 * notification when it is shown.
 */
package unnamed

import kotlinx.serialization.Serializable
import retrofit2.http.GET

/** The special offers that the backend runs now. */
class SpecialOffersRepository(private val api: SpecialOffersApi) {
    /**
     * Nothing is fetched until load, and each load call asks the backend again.
     */
    fun getOffers(): OffersRequest = OffersRequest { api.getSpecialOffers() }

    /** One look-up of the offers; [load] answers null when they can't be had. */
    class OffersRequest(private val fetch: suspend () -> List<SpecialOffer>) {
        /**
         * Any failure gives null, so callers can tell a failed fetch from an empty list.
         */
        suspend fun load(): List<SpecialOffer>? = runCatching { fetch() }.getOrNull()
    }
}

interface SpecialOffersApi {
    @GET("special-offers")
    suspend fun getSpecialOffers(): List<SpecialOffer>
}

/** An offer, and the notification that tells of it, if it has one. */
@Serializable
data class SpecialOffer(val id: String, val notification: OfferNotification? = null)

@Serializable
data class OfferNotification(val title: String, val message: String)

/** The "notification shown" event's parameters for [offer]. */
class NotificationShownCallback(private val offer: SpecialOffer) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        // The offer's id goes under the "type" parameter.
        builder.string("type", offer.id)
    }
}
