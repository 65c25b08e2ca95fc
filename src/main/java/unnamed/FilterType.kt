package unnamed

/** The image filters of the SDK's image processor, each with the code it is stored under. */
enum class FilterType(val code: Int) {
    NONE(0),
    COLOR_ENHANCED(1),
    GRAYSCALE(2),
    BLACK_AND_WHITE(3);

    companion object {
        @JvmField
        val byCode: Map<Int, FilterType> = values().associateBy { it.code }
    }
}
