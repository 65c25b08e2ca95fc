/*
 * Maps between stored numbers and enum ordinals: values lists 1..count, and decrementNonZero turns
 * stored n into ordinal n-1.
 */
package unnamed

/** Helpers for enums kept as plain numbers 1..n (0 means none). */
object ParcelUtils {
    /** The numbers of an enum of [count] values: 1..count. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    /** The ordinal of an enum value kept as its number. */
    @JvmStatic
    fun decrementNonZero(value: Int): Int {
        // Zero is rejected with a NullPointerException; a stored 3 gives ordinal 2.
        if (value == 0) throw NullPointerException()
        return value - 1
    }
}
