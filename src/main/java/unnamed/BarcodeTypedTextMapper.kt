package unnamed

object BarcodeTypedTextMapper : Function1<BarcodeItem2, String> {

    /**
     * Puts the type name first, so it reads as "QR_CODE: abc".
     */
    override operator fun invoke(item: BarcodeItem2) = "${item.type.name}: ${item.value}"
}
