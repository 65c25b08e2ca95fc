package unnamed

class MediaType2(@JvmField val representation: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaType2) {
            return false
        }
        return representation == other.representation
    }

    override fun hashCode(): Int = representation.hashCode()

    override fun toString(): String = "MediaType(representation='$representation')"

    companion object {
        @JvmField
        val ANY_TEXT: MediaType2 = MediaType2(
            "text/*"
        )

        @JvmField
        val ANY: MediaType2 = MediaType2(
            "*/*"
        )
    }
}
