package unnamed

object BarcodeValueMapper : Function1<BarcodeItem2, String> {

    /**
     * Gives the raw value only, with no type prefix.
     */
    override operator fun invoke(item: BarcodeItem2) = item.value
}
