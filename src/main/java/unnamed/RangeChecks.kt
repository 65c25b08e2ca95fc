package unnamed

open class RangeChecks() {

    // The int argument is not used
    constructor(marker: Int) : this()

    companion object {
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // A toIndex equal to size is allowed, since it is exclusive.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }
    }
}
