package unnamed

import java.util.ConcurrentModificationException

object PackedIntArrays {
    fun findIndex(entries: ArrayList<KeyEntry>, key: Int, size: Int): Int {
        // A miss returns the insertion point instead, e.g. -3 becomes 2.
        var idx = binarySearch(entries, key, size)
        if (idx < 0) {
            return -(idx + 1)
        }
        return idx
    }

    fun binarySearch(entries: ArrayList<KeyEntry>, key: Int, size: Int): Int {
        var low = 0
        var high = entries.size - 1
        while (low <= high) {
            // ushr keeps the midpoint correct even if low + high overflows Int.
            val mid = (low + high) ushr 1
            var midValKey = entries[mid].key
            // negative keys are offset by size
            if (midValKey < 0) midValKey += size

            if (midValKey < key) {
                low = mid + 1
            } else if (midValKey > key) {
                high = mid - 1
            } else {
                return mid // key found
            }
        }
        return -(low + 1) // key not found.
    }

    fun throwConcurrentModification(): Nothing {
        throw ConcurrentModificationException()
    }

    fun getKey(keys: IntArray, idx: Int): Int {
        // Each record spans five ints; the key is at offset 3, e.g. idx 2 reads index 13.
        return keys[idx * 5 + 3]
    }

    fun setFlags(
        idx: Int,
        flags: Int,
        vector: IntArray
    ) {
        val current = vector[idx * 5 + 1]
        // Keeps bits 26 to 31 and replaces the low 26 bits; flags wider than 26 bits spill into
        // the kept bits.
        vector[idx * 5 + 1] = (current and (63 shl 26)) or flags
    }

    fun getCount(keys: IntArray, idx: Int): Int {
        // Adds the set-bit count of slot 1 shifted right by 28.
        return keys[idx * 5 + 4] +
                Integer.bitCount(keys[idx * 5 + 1] shr 28)
    }
}
