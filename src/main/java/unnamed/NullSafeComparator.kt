package unnamed

/**
 * Compares two nullable values, ordering null before any non-null value.
 */
open class NullSafeComparator {
    companion object {
        @JvmStatic
        fun <T : Comparable<*>> compare(a: T?, b: T?): Int {
            // The identity check also makes two nulls compare equal.
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }

            // This cast is unchecked; values of incompatible types fail inside compareTo.
            @Suppress("UNCHECKED_CAST")
            val compareAB = (a as Comparable<Any>).compareTo(b)
            return compareAB
        }
    }
}
