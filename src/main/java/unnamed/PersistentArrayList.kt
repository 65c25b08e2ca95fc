package unnamed

import java.util.Arrays
import kotlinx.collections.immutable.ImmutableList

/**
 * The elements live in one flat array copied on every change, so an instance is never modified
 * after it is built.
 */
class PersistentArrayList<E>(@JvmField val array: Array<Any?>) : AbstractPersistentList<E>(), ImmutableList<E> {

    companion object {
        @JvmField
        val EMPTY: PersistentArrayList<Nothing> = PersistentArrayList(arrayOf())
    }

    /**
     * An empty input returns this same instance, not a copy.
     */
    fun plus(elements: Collection<E>): PersistentCollection<E> {
        if (elements.isEmpty()) {
            return this
        }
        val buffer = this.array
        // Up to 32 elements stay in one flat array; larger lists go through the builder.
        if (buffer.size + elements.size <= 32) {
            // copyOf pads with nulls, which the loop then fills from index buffer.size onward.
            val newBuffer = Arrays.copyOf(buffer, buffer.size + elements.size)
            var index = buffer.size
            val iterator = elements.iterator()
            while (iterator.hasNext()) {
                newBuffer[index] = iterator.next()
                index++
            }
            return PersistentArrayList<E>(newBuffer)
        }
        val listBuilder = builder()
        listBuilder.addAll(elements)
        return listBuilder.build()
    }

    fun builder(): PersistentListBuilder<E> {
        // The builder starts from this list's array, so building with no changes leads from the
        // same contents.
        return PersistentListBuilder(this, null, this.array, 0)
    }

    override fun get(index: Int): E {
        // Throws for an index below zero or at or past size.
        CloseableUtils.checkElementIndex(index, size)
        @Suppress("UNCHECKED_CAST")
        return this.array[index] as E
    }

    override fun indexOf(element: E): Int {
        return ArrayUtils.indexOf(element, this.array)
    }

    override fun lastIndexOf(element: E): Int {
        return ArrayUtils.lastIndexOf(element, this.array)
    }

    override fun listIterator(index: Int): ListIterator<E> {
        val buffer = this.array
        // Unlike get, index may equal size, which places the iterator after the last element.
        CloseableUtils.checkPositionIndex(index, buffer.size)
        return PersistentArrayListIterator<E>(index, buffer.size, buffer)
    }

    override val size: Int
        get() = this.array.size
}
