package unnamed

import java.util.Arrays

class LongArrayBuffer : ArrayBuffer<LongArray>() {
    @kotlin.jvm.JvmField
    public var values: LongArray = LongArray(0)

    @kotlin.jvm.JvmField
    public var count: Int = 0

    override fun getSize(): Int = count

    override fun ensureCapacity(i: Int) {
        if (values.size < i) {
            // Capacity at least doubles, so repeated growth stays amortised; e.g. size 4 asked for
            // 5 becomes 8, asked for 20 becomes 20.
            val newSize = (if (values.size * 2 > i) values.size * 2 else i)
            values = Arrays.copyOf(values, newSize)
        }
    }

    /**
     * Copies only the first count entries, dropping unused capacity.
     */
    override fun snapshot(): LongArray = Arrays.copyOf(values, count)
}
