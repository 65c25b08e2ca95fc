package unnamed

class BarcodeDuplicateChecker : BarcodeItemFilter {

    override fun shouldSelect(barcode: BarcodeItem2, addedBarcodes: List<BarcodeItem2>): Boolean {
        onDeselect(barcode)
        // A match needs the same type, byte-equal raw data and equal text; an empty list never
        // matches.
        val hasDuplicate = addedBarcodes.any {
            it.type == barcode.type
                && it.rawData.contentEquals(barcode.rawData)
                && it.text == barcode.text
        }
        return !hasDuplicate
    }

    override fun onDeselect(barcode: BarcodeItem2) {
        // no-op
    }
}
