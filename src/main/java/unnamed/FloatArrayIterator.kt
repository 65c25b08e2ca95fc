package unnamed

import java.util.NoSuchElementException

class FloatArrayIterator(@JvmField val array: FloatArray) : FloatIteratorBase() {
    @JvmField
    var index = 0

    override fun nextFloat(): Float {
        // Index is advanced before the read. On an out-of-range read it is restored so the
        // iterator stays at size, and the error is rethrown as NoSuchElementException.
        try {
            val values = array
            val current = index
            index = current + 1
            return values[current]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
