package unnamed

data class TypefaceRequest(
    val fontFamily: Yw0?,
    val fontWeight: zx0,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    /**
     * Only fontStyle 0/1 and fontSynthesis 0/1/2/65535 have names. Any other value prints
     * "Invalid" rather than failing.
     */
    override fun toString(): String {
        return "TypefaceRequest(" +
            "fontFamily=$fontFamily, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=${(when (fontStyle) {
                0 -> "Normal"
                1 -> "Italic"
                else -> "Invalid"
            })}, " +
            "fontSynthesis=${(when (fontSynthesis) {
                0 -> "None"
                1 -> "Weight"
                2 -> "Style"
                65535 -> "All"
                else -> "Invalid"
            })}, " +
            "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
            ")"
    }
}
