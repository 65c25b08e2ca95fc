package unnamed

/** The image filters of the SDK's image processor. */
enum class FilterType { NONE, COLOR_ENHANCED, GRAYSCALE, BLACK_AND_WHITE }
