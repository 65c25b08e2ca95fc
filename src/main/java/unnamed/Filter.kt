package unnamed

/** The filters the scan screens offer, in the order of their labels. */
enum class Filter { NONE, COLOR, GRAYSCALE, BLACK_WHITE }
