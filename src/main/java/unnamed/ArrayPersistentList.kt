package unnamed

/**
 * Holds at most 32 elements in one flat array; any operation that would grow past 32 switches to
 * PersistentVector, and every change copies the array.
 */
internal class ArrayPersistentList<E>(
    @JvmField val elements: Array<Any?>,
) : AbstractImmutableList<E>() {

    override val size: Int get() = elements.size

    override fun get(index: Int): E {
        checkElementIndex(index, size)
        return elements[index] as E
    }

    override fun indexOf(element: E): Int = elements.indexOf(element)

    override fun lastIndexOf(element: E): Int = elements.lastIndexOf(element)

    override fun add(index: Int, element: E): PersistentList<E> {
        val before = this.elements
        checkPositionIndex(index, before.size)

        if (index == before.size) {
            return this.add(element) // delegate to implementation for appending at the end
        }

        // Only arrays with fewer than 32 elements can grow by one and stay flat.
        if (before.size < 32) {
            val after = arrayOfNulls<Any>(before.size + 1)

            before.copyInto(after, endIndex = index)
            before.copyInto(after, destinationOffset = index + 1, startIndex = index, endIndex = before.size)
            after[index] = element

            return ArrayPersistentList(after)
        } else {
            // Array would be full, so create persistent vector instead
            val after = before.copyOf()
            // With 32 elements, this shifts index..30 right by one and drops the old last element
            // from the array. Example: inserting at 5 moves 5..30 to 6..31.
            before.copyInto(
                after,
                destinationOffset = index + 1,
                startIndex = index,
                endIndex = before.size - 1,
            )
            after[index] = element

            // The element pushed out of slot 31 becomes the first tail entry, giving 33 elements
            // in total.
            val root = before[31]
            val tail = arrayOfNulls<Any>(32)
            tail[0] = root
            return PersistentVector(after, tail, before.size + 1, shift = 0)
        }
    }

    override fun add(element: E): PersistentList<E> {
        val before = this.elements

        // Appending to a full 32-element array keeps it as the vector's first block and starts a
        // new tail with the element.
        if (before.size < 32) {
            val after = before.copyOf(before.size + 1)
            after[before.size] = element
            return ArrayPersistentList(after)
        } else {
            // Array would be full, so create a PersistentVector holding the new element in its tail
            val tail = arrayOfNulls<Any>(32)
            tail[0] = element
            return PersistentVector(before, tail, before.size + 1, shift = 0)
        }
    }

    override fun addAll(collection: Collection<E>): PersistentList<E> {
        val before = this.elements

        // Stays flat while the combined size fits in 32. Example: 20 + 12 fits, 20 + 13 goes
        // through the builder.
        if (before.size + collection.size <= 32) {
            val after = before.copyOf(before.size + collection.size)
            var insertionIndex = before.size
            for (element in collection) {
                after[insertionIndex++] = element
            }
            return ArrayPersistentList(after)
        }

        // Otherwise, add all the elements through a builder
        val after = toBuilder()
        after.addAll(collection)
        return after.build()
    }

    override fun set(index: Int, element: E): PersistentList<E> {
        checkElementIndex(index, size)

        val before = this.elements
        val after = before.copyOf()
        after[index] = element

        return ArrayPersistentList(after)
    }

    override fun removeAt(index: Int): PersistentList<E> {
        val before = this.elements
        checkElementIndex(index, before.size)

        // See if we will remove the last element and need to return an empty vector afterwards
        if (before.size == 1) {
            @Suppress("UNCHECKED_CAST")
            return EMPTY as PersistentList<E>
        }

        val after = before.copyOf(before.size - 1)
        before.copyInto(
            after,
            destinationOffset = index,
            startIndex = index + 1,
            endIndex = before.size,
        )

        return ArrayPersistentList(after)
    }

    override fun filter(predicate: ContainsFilter<E>): PersistentList<E> {
        val before = this.elements
        var after = before
        var afterSize = before.size

        var afterCreated = false
        for (i in before.indices) {
            val element = before[i]
            // Elements matching the predicate are dropped. The copy starts at the first match, and
            // later kept elements are packed from that point. Example: [a,b,c] dropping b gives
            // [a,c].
            if (predicate(element)) {
                if (!afterCreated) {
                    after = before.copyOf()
                    afterCreated = true
                    afterSize = i
                }
            } else if (afterCreated) {
                after[afterSize++] = element
            }
        }

        // Equal size means nothing matched, so the same instance is returned.
        if (afterSize == before.size) {
            // No elements were filtered out, so we can just return the original collection
            return this
        } else if (afterSize == 0) {
            return EMPTY
        }

        return ArrayPersistentList(after.copyOfRange(0, afterSize))
    }

    override fun listIterator(index: Int): ListIterator<E> {
        val elements = this.elements
        checkPositionIndex(index, elements.size)
        return PersistentVectorIterator(index, elements.size, elements)
    }

    override fun toBuilder(): PersistentListBuilder<E> {
        return PersistentListBuilder(this, null, elements, 0)
    }

    companion object {
        @JvmField
        val EMPTY = ArrayPersistentList<Nothing>(emptyArray())
    }
}
