package unnamed

/** A signed-in account (part of the account's code; only the members that payments use). */
data class Account(
    val id: String,
    val email: String,
    val googlePlaySubscription: GooglePlaySubscription?,
) {
    /** The account's subscription bought in the app store: its plan (product id) and purchase token. */
    data class GooglePlaySubscription(val plan: String, val purchaseToken: String)
}
