package unnamed

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The signed-in account as the app keeps it: who it is and its membership. */
@Serializable
data class SmallpdfAccount(
    val id: String,
    val email: String,
    val createdAt: LocalDateTime? = null,
    val signedUp: Boolean? = null,
    val freeAccount: Boolean? = null,
    val invitedUser: Boolean? = null,
    val expirationDate: String? = null,
    val isInFreeTrialPeriod: Boolean? = null,
    val freeTrialUser: Boolean? = null,
    val trialDuration: String? = null,
    val canceled: Boolean? = null,
    val lastPaymentFailed: Boolean? = null,
    val googlePlaySubscription: Receipt? = null,
)

/** A store subscription linked to the account: its plan (the store's product) and the purchase token it was bought with. */
@Serializable
data class Receipt(
    val id: String,
    val status: String?,
    @SerialName("product_id") val plan: String,
    @SerialName("token_id") val purchaseToken: String,
)
