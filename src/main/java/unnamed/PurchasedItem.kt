package unnamed

/** Something bought in the store, named by its purchase token. */
abstract class PurchasedItem {
    @JvmInline
    value class Id(val value: String)
}

/** A store product, named by its product id. */
class Product {
    @JvmInline
    value class Id(val offerId: String)
}
