/*
 * Gives each of the SDK processor's filters a fixed integer code and indexes the filters by code,
 * so a stored code turns back into its filter through byCode.
 */
package unnamed

/** The image filters of the SDK's image processor, each with the code it is stored under. */
enum class FilterType(val code: Int) {
    NONE(0),
    COLOR_ENHANCED(1),
    GRAYSCALE(2),
    BINARIZED(3),
    COLOR_DOCUMENT(4),
    PURE_BINARIZED(5),
    BACKGROUND_CLEAN(6),
    BLACK_AND_WHITE(7),
    OTSU_BINARIZATION(8),
    DEEP_BINARIZATION(9),
    EDGE_HIGHLIGHT(10),
    LOW_LIGHT_BINARIZATION(11),
    LOW_LIGHT_BINARIZATION_2(12),
    SENSITIVE_BINARIZATION(13),
    PURE_GRAYSCALE(14);

    companion object {
        /**
         * A code with no filter, such as 15, gives null from the map. Codes must stay unique,
         * because associateBy keeps only the last constant for each code.
         */
        @JvmField
        val byCode: Map<Int, FilterType> = values().associateBy { it.code }
    }
}
