package unnamed

import java.util.Arrays

/**
 * Inline over the array, so no wrapper object exists at runtime when used as the value class type.
 */
@JvmInline
value class UShortArrayCollection(val storage: ShortArray) : MutableCollection<UnsignedShort> {

    override val size: Int
        get() = storage.size

    override fun add(element: UnsignedShort): Boolean {
        // Mutating operations always throw; the backing array's length is fixed.
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun addAll(elements: Collection<UnsignedShort>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun remove(element: UnsignedShort): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun removeAll(elements: Collection<UnsignedShort>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun retainAll(elements: Collection<UnsignedShort>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun isEmpty(): Boolean = storage.isEmpty()


    override fun contains(element: UnsignedShort): Boolean {
        // Converts back to Short to search the signed storage; bit patterns compare equal.
        return storage.contains(element.value.toShort())
    }


    override fun containsAll(elements: Collection<UnsignedShort>): Boolean {
        // Elements that are not UnsignedShort make the result false rather than throwing; an empty
        // collection gives true.
        return (elements as Collection<*>).all { it is UnsignedShort && storage.contains(it.value.toShort()) }
    }

    /**
     * Each call returns a fresh iterator starting at index 0.
     */
    override fun iterator(): MutableIterator<UnsignedShort> = UShortArrayIterator(storage)

    override fun toString(): String = "UShortArray(storage=" + Arrays.toString(storage) + ")"
}
