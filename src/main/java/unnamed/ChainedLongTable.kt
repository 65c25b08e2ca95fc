package unnamed

import kotlin.math.max

/**
 * Append-only records of three longs each. size counts used slots, not records.
 */
class ChainedLongTable {
    @JvmField
    var entries = LongArray(0)
    @JvmField
    var extras = LongArray(0)
    @JvmField
    var size = 0

    companion object {
        @JvmStatic
        fun insert(table: ChainedLongTable, id: Int, packedX: Int, packedY: Int, packedZ: Int, packedW: Int, parentId: Int) {
            // Each record takes three slots
            val base = table.size
            table.size = base + 3

            val capacity = table.entries.size
            if (capacity <= table.size) {
                // Doubling keeps appends cheap. max covers an empty table, where doubling zero
                // still gives zero, e.g. the first insert grows it to 3.
                val newCapacity = max(capacity * 2, table.size)
                table.entries = table.entries.copyOf(newCapacity)
                table.extras = table.extras.copyOf(newCapacity)
            }

            val entries = table.entries

            // x in the high half, y in the low half
            entries[base] = (packedX.toLong() shl 32) or (packedY.toLong() and 0xffffffffL)

            // z in the high half, w in the low half
            entries[base + 1] = (packedW.toLong() and 0xffffffffL) or (packedZ.toLong() shl 32)

            // bits 0-25: id, 26-51: parent id, 52-60: distance to the latest child, bit 61 always set
            val parent26 = parentId and 0x3ffffff
            entries[base + 2] = (1L shl 61) or
                    (parent26.toLong() shl 26) or
                    (id and 0x3ffffff).toLong()

            // A negative parent id still stores its low 26 bits but links to no record.
            if (parentId < 0) return

            // Point the nearest earlier record carrying the parent's id at the new record
            var i = base - 3
            while (i >= 0) {
                val entryB = entries[i + 2]

                // The low 26 bits of the third slot are the record's own id.
                if ((entryB.toInt() and 0x3ffffff) == parent26) {
                    // Offset in slots, e.g. a parent at 3 and a new record at 12 store 9. The
                    // 9-bit mask wraps offsets above 511.
                    entries[i + 2] = (entryB and (0x1ffL shl 52).inv()) or
                            (((base - i) and 0x1ff).toLong() shl 52)
                    return
                }

                i -= 3
            }
        }
    }

    fun findAndApply(index: Int, action: (a: Int, b: Int, c: Int, d: Int) -> Unit) {
        val index26 = index and 0x3ffffff
        val entries = this.entries
        val size = this.size

        var i = 0
        // Scans from the front, so the first record with a matching id wins. Checking size keeps
        // spare capacity out of the scan.
        while (i < entries.size - 2 && i < size) {
            val entryB = entries[i + 2]

            if ((entryB.toInt() and 0x3ffffff) == index26) {
                val entryA = entries[i]
                val entryC = entries[i + 1]

                action(
                    (entryA shr 32).toInt(), entryA.toInt(),
                    (entryC shr 32).toInt(), entryC.toInt()
                )

                return
            }

            i += 3
        }
    }
}
