package unnamed

/**
 * Control holds one byte per slot, eight per Long. A full slot stores the low 7 bits of its hash,
 * 128 marks empty, 254 marks deleted, and 255 at index mask is a sentinel. The Long after the
 * sentinel's word copies word 0, so an 8-byte window near the end reads the first bytes without
 * wrapping.
 */
class SwissTableSet<E>(capacity: Int = 6) : HashSetBase<E>() {
    @JvmField
    var growthLeft: Int = 0

    init {
        if (capacity < 0) {
            ExceptionUtils.throwIllegalArgument("Capacity must be a positive value.")
        }
        allocateTable(MapFactory.capacityForSize(capacity))
    }

    /**
     * findSlot inserts when the element is absent, so a size change shows whether it was new.
     */
    fun insert(element: E): Boolean {
        val previousSize = size
        val slot = findSlot(element)
        slots[slot] = element
        return size != previousSize
    }

    fun clear() {
        size = 0
        val c = control
        if (c !== MapFactory.EMPTY_GROUP) {
            ArrayUtils.fillAll(0x8080808080808080uL.toLong(), c)
            val idx = mask shr 3
            val shift = (mask and 7) shl 3
            // Filling with 128 also overwrote the sentinel, so 255 is put back at index mask.
            c[idx] = (c[idx] and (0xFFL shl shift).inv()) or (0xFFL shl shift)
        }

        ArrayUtils.fillRange(slots, null, 0, mask)
        growthLeft = MapFactory.maxLoad(mask) - size
    }

    fun findSlot(element: E): Int {
        val h = (element?.hashCode() ?: 0) * -862048943
        val hash = h xor (h shl 16)
        val probeHash = hash ushr 7
        val h2 = hash and 0x7F

        val mask = this.mask
        var index = probeHash and mask
        var step = 0

        while (true) {
            val c = control
            val idx = index shr 3
            val shift = (index and 7) shl 3

            // Eight control bytes starting at index
            val chunk = (((-shift.toLong()) shr 63) and (c[idx + 1] shl (64 - shift))) or (c[idx] ushr shift)

            val h2Long = h2.toLong()
            val x = chunk xor (h2Long * 0x0101010101010101L)  // Replicates H2 across all bytes
            // This zero-byte test can flag extra bytes, so each candidate is confirmed with ==.
            var match = x.inv() and (x - 0x0101010101010101L) and 0x8080808080808080uL.toLong()

            while (match != 0L) {
                val i = (index + (match.countTrailingZeroBits() shr 3)) and mask
                if (slots[i] == element) {
                    return i
                }
                match = match and (match - 1L)
            }

            // Matches bytes with the high bit set and bit 1 clear. Only 128 qualifies; 254 and 255
            // have bit 1 set. Probing stops at an empty slot, not at a deleted one.
            if ((chunk and (chunk shl 6).inv() and 0x8080808080808080uL.toLong()) != 0L) {
                var t = findEmptySlot(probeHash)
                // With no growth left, the table must be reorganised first, unless the chosen slot
                // is a deleted one, which consumes no growth.
                if (growthLeft == 0 && ((control[t shr 3] shr ((t and 7) shl 3)) and 0xFFL) != 254L) {
                    val m = this.mask
                    // Rehashes in place only above 8 slots and at most 25/32 full. For example,
                    // mask 127 allows size up to 99. ULong keeps size * 32 from overflowing.
                    if (m > 8 && size.toULong() * 32uL <= m.toULong() * 25uL) {
                        // Rehash in place: turn deleted slots into empty ones and full ones into deleted ones
                        val newControl = control
                        val capacityMask = this.mask
                        val oldSlots = slots
                        val groupCount = (capacityMask + 7) shr 3

                        for (group in 0 until groupCount) {
                            val highBits = newControl[group] and 0x8080808080808080uL.toLong()
                            // Per byte, a high bit of 0x80 gives 0x7F + 1 = 0x80, and a high bit
                            // of 0 gives 0xFF, which is masked to 0xFE. No carry crosses bytes.
                            newControl[group] =
                                0xFEFEFEFEFEFEFEFEuL.toLong() and (highBits.inv() + (highBits ushr 7))
                        }

                        val last = ArrayBounds.lastIndex(newControl)
                        val pad = last - 1
                        // The conversion turned the sentinel into 128. This restores 255 in the
                        // top byte of the word holding index mask, and the next line refreshes the
                        // copy of word 0.
                        newControl[pad] =
                            (newControl[pad] and 0x00FFFFFFFFFFFFFFL) or -0x100000000000000L
                        newControl[last] = newControl[0]

                        var oldIndex = 0
                        while (oldIndex != capacityMask) {
                            val byteIndex = oldIndex shr 3
                            val bitShift = (oldIndex and 7) shl 3
                            val slotState = (newControl[byteIndex] shr bitShift) and 0xFFL

                            // Only bytes now at 254, which were full before, still need placing.
                            if (slotState == 128L || slotState != 254L) {
                                oldIndex++
                                continue
                            }

                            val obj = oldSlots[oldIndex]
                            val originalHash = (obj?.hashCode() ?: 0) * -862048943
                            val objHash = originalHash xor (originalHash shl 16)
                            val objProbe = objHash ushr 7
                            val newSlot = findEmptySlot(objProbe)
                            val probeStart = objProbe and capacityMask

                            if (((newSlot - probeStart) and capacityMask) / 8 == ((oldIndex - probeStart) and capacityMask) / 8) {
                                // Already in the right group: just mark it full again
                                newControl[byteIndex] =
                                    (newControl[byteIndex] and (0xFFL shl bitShift).inv()) or ((objHash and 0x7F).toLong() shl bitShift)
                                // Keeps the copy of word 0 current, with its top byte held at
                                // empty.
                                newControl[newControl.size - 1] =
                                    (newControl[0] and 0x00FFFFFFFFFFFFFFL) or 0x8000000000000000uL.toLong()
                            } else {
                                val targetIdx = newSlot shr 3
                                val targetValue = newControl[targetIdx]
                                val targetShift = (newSlot and 7) shl 3
                                if (((targetValue shr targetShift) and 0xFFL) == 128L) {
                                    newControl[targetIdx] =
                                        (targetValue and (0xFFL shl targetShift).inv()) or ((objHash and 0x7F).toLong() shl targetShift)
                                    newControl[byteIndex] =
                                        (newControl[byteIndex] and (0xFFL shl bitShift).inv()) or (128L shl bitShift)
                                    oldSlots[newSlot] = oldSlots[oldIndex]
                                    oldSlots[oldIndex] = null
                                } else {
                                    // Swap with the displaced element and process this slot again
                                    newControl[targetIdx] =
                                        ((objHash and 0x7F).toLong() shl targetShift) or (targetValue and (0xFFL shl targetShift).inv())
                                    val tmpSlot = oldSlots[newSlot]
                                    oldSlots[newSlot] = oldSlots[oldIndex]
                                    oldSlots[oldIndex] = tmpSlot
                                    // The following increment cancels this, so the same index is
                                    // examined with the swapped-in element.
                                    oldIndex--
                                }

                                newControl[newControl.size - 1] =
                                    (newControl[0] and 0x00FFFFFFFFFFFFFFL) or 0x8000000000000000uL.toLong()
                            }
                            oldIndex++
                        }

                        growthLeft = MapFactory.maxLoad(this.mask) - size
                    } else {
                        // Grow into a larger table and reinsert all full slots
                        val c2 = MapFactory.nextCapacity(this.mask)
                        val oldControl2 = control
                        val oldSlots2 = slots
                        val oldMask = this.mask
                        allocateTable(c2)
                        val c3 = control
                        val newSlots = slots
                        val mask2 = this.mask

                        // Values below 128 are full, because a stored hash fragment is always
                        // 0..127.
                        for (i in 0 until oldMask) {
                            val state = (oldControl2[i shr 3] shr ((i and 7) shl 3)) and 0xFFL
                            if (state < 128L) {
                                val oldObj = oldSlots2[i]
                                val oh = (oldObj?.hashCode() ?: 0) * -862048943
                                val objHash = oh xor (oh shl 16)
                                val newIdx = findEmptySlot(objHash ushr 7)
                                val i2 = newIdx shr 3
                                val shift2 = (newIdx and 7) shl 3
                                val value = (c3[i2] and (0xFFL shl shift2).inv()) or ((objHash and 0x7F).toLong() shl shift2)
                                c3[i2] = value
                                c3[(((newIdx - 7) and mask2) + (mask2 and 7)) shr 3] = value
                                newSlots[newIdx] = oldObj
                            }
                        }
                    }

                    t = findEmptySlot(probeHash)
                }

                size += 1
                val remaining = growthLeft
                val c4 = control
                val word = t shr 3
                val current = c4[word]
                val bitShift = (t and 7) shl 3
                // Reusing a deleted slot leaves growthLeft unchanged. Only taking an empty slot
                // consumes growth.
                growthLeft = remaining - (if (((current shr bitShift) and 0xFFL) == 128L) 1 else 0)
                val mask3 = this.mask
                val value = (current and (0xFFL shl bitShift).inv()) or (h2Long shl bitShift)
                c4[word] = value
                // The same word is written again at its copy after the sentinel when t < 7.
                // Otherwise this index is t's own word.
                c4[(((t - 7) and mask3) + (mask3 and 7)) shr 3] = value
                return t
            }

            // Steps grow by 8 each round, so the offsets from the start are 8, 24, 48, and so on.
            step += 8
            index = (index + step) and mask
        }
    }

    fun findEmptySlot(hash: Int): Int {
        val mask = this.mask
        var index = hash and mask
        var step = 0
        while (true) {
            val c = control
            val idx = index shr 3
            val shift = (index and 7) shl 3

            val empty =
                ((c[idx + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or (c[idx] ushr shift)

            // Matches bytes with the high bit set and bit 0 clear, which are 128 and 254. The 255
            // sentinel never matches, so index mask is never returned.
            val match = empty and (empty shl 7).inv() and 0x8080808080808080uL.toLong()
            if (match != 0L) {
                return (index + (match.countTrailingZeroBits() shr 3)) and mask
            }
            step += 8
            index = (index + step) and mask
        }
    }

    fun allocateTable(capacity: Int) {
        mask = if (capacity > 0) {
            maxOf(7, MapFactory.normalizeCapacity(capacity))
        } else {
            0
        }
        // Allocates mask + 1 control bytes plus one copy word. Mask 7 gives 2 Longs; mask 15 gives
        // 3.
        control = if (mask == 0) MapFactory.EMPTY_GROUP else LongArray(((mask + 15) and 7.inv()) shr 3).also {
            ArrayUtils.fillAll(0x8080808080808080uL.toLong(), it)
        }

        control[mask shr 3] =
            (control[mask shr 3] and (0xFFL shl ((mask and 7) shl 3)).inv()) or (0xFFL shl ((mask and 7) shl 3))
        growthLeft = MapFactory.maxLoad(mask) - size
        // Index mask holds only the sentinel and never an element, so mask entries are enough.
        slots = if (mask == 0) ActivityScope.EMPTY_OBJECTS else arrayOfNulls<Any>(mask)
    }

    fun discard(o: E) {
        var step = 0
        val h = (o?.hashCode() ?: 0) * -862048943
        val hash = h xor (h shl 16)
        val h2 = hash and 0x7F

        val mask = this.mask
        var probe = hash ushr 7

        while (true) {
            val index = probe and mask
            val c = control
            val idx = index shr 3
            val shift = (index and 7) shl 3

            val b = ((c[idx + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or (c[idx] ushr shift)

            val x = (h2 * 0x0101010101010101L) xor b  // Replicates H2 across all bytes
            var match = x.inv() and (x - 0x0101010101010101L) and 0x8080808080808080uL.toLong()

            while (match != 0L) {
                val i = ((match.countTrailingZeroBits() shr 3) + index) and mask
                if (slots[i] == o) {
                    eraseSlot(i)
                    return
                }
                match = match and (match - 1L)
            }

            if ((b and (b shl 6).inv() and 0x8080808080808080uL.toLong()) != 0L) {
                return
            }

            step += 8
            probe = index + step
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun addAll(elements: HashSetBase<E>) {
        val otherElements = elements.slots
        val otherControl = elements.control
        // Excludes the trailing copy word, so each real slot is visited once.
        val lastGroup = otherControl.size - 2

        if (lastGroup < 0)
            return
        var group = 0
        while (true) {
            var controlGroup = otherControl[group]
            // Skip groups without any full slot
            if (((controlGroup.inv() shl 7) and controlGroup and 0x8080808080808080uL.toLong()) != 0x8080808080808080uL.toLong()) {
                // Yields 8 for earlier words and 7 for the last word, which skips the sentinel
                // byte.
                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)

                for (i in 0 until slotCount) {
                    if ((0xFFL and controlGroup) < 128L) {
                        putNew(otherElements[(group shl 3) + i] as E)
                    }
                    controlGroup = controlGroup shr 8
                }

                if (slotCount != 8) {
                    return
                }
            }

            if (group == lastGroup)
                return
            group++
        }
    }

    /**
     * findSlot adds the element if it is absent, so writing the slot afterwards stores the element
     * either way.
     */
    fun putNew(element: E) {
        val slot = findSlot(element)
        slots[slot] = element
    }

    fun removeElement(element: E): Boolean {
        val h = (element?.hashCode() ?: 0) * -862048943
        val hash = h xor (h shl 16)
        val h2 = hash and 0x7F

        val mask = this.mask
        var index = (hash ushr 7) and mask
        var step = 0

        while (true) {
            val c = control
            val idx = index shr 3
            val shift = (index and 7) shl 3

            val b = ((c[idx + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or (c[idx] ushr shift)

            val x = (h2 * 0x0101010101010101L) xor b  // Replicates H2 across all bytes
            var match = x.inv() and (x - 0x0101010101010101L) and 0x8080808080808080uL.toLong()

            while (match != 0L) {
                val i = ((match.countTrailingZeroBits() shr 3) + index) and mask
                if (slots[i] == element) {
                    eraseSlot(i)
                    return true
                }
                match = match and (match - 1L)
            }

            if ((b and (b shl 6).inv() and 0x8080808080808080uL.toLong()) != 0L) {
                return false
            }

            step += 8
            index = (index + step) and mask
        }
    }

    /**
     * growthLeft is not given back here. The 254 mark keeps lookups probing past this slot until a
     * rehash.
     */
    fun eraseSlot(slot: Int) {
        size -= 1
        val c = control
        val mask = this.mask
        val idx = slot shr 3
        val shift = (slot and 7) shl 3

        // Mark the slot as deleted, also in the mirrored control bytes
        val value = (c[idx] and (0xFFL shl shift).inv()) or (254L shl shift)
        c[idx] = value
        c[(((slot - 7) and mask) + (mask and 7)) shr 3] = value
        slots[slot] = null
    }
}
