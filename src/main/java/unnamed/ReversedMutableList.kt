package unnamed

import java.util.ArrayList

/**
 * Mutable view of [delegate] in reverse order.
 */
class ReversedMutableList<T>(
    val delegate: ArrayList<T>
) : ReversedBase<T>(0) {
    /**
     * Insertion points map differently from element positions: reversed index 0 inserts at
     * delegate index size, so the new element comes first in reversed order.
     */
    override fun add(index: Int, element: T) {
        val delegateIndex = ReversedIndexMapper.toDelegateInsertIndex(
            list = this,
            index = index,
        )
        delegate.add(delegateIndex, element)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun removeAt(index: Int): T {
        return delegate.removeAt(
            ReversedIndexMapper.toDelegateIndex(
                list = this,
                index = index,
            ),
        )
    }

    override fun get(index: Int): T {
        return delegate.get(
            ReversedIndexMapper.toDelegateIndex(
                list = this,
                index = index,
            ),
        )
    }

    override val size: Int
        get() = delegate.size

    override fun iterator(): MutableIterator<T> {
        return ReversedListIterator(
            source = this,
            index = 0,
        )
    }

    override fun listIterator(): MutableListIterator<T> {
        return ReversedListIterator(
            source = this,
            index = 0,
        )
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        return ReversedListIterator(
            source = this,
            index = index,
        )
    }

    override fun set(index: Int, element: T): T {
        return delegate.set(
            ReversedIndexMapper.toDelegateIndex(
                list = this,
                index = index,
            ),
            element,
        )
    }

    /**
     * Walks the delegate backwards: next on this iterator is previous on the delegate, and the
     * reverse.
     */
    class ReversedListIterator<T>(
        val source: ReversedMutableList<T>,
        index: Int
    ) : MutableListIterator<T> {
        /**
         * The start position is mapped as an insertion index, so index 0 here starts at the
         * delegate's end and the first next returns its last element.
         */
        val iterator: MutableListIterator<T> = source.delegate.listIterator(
            ReversedIndexMapper.toDelegateInsertIndex(
                list = source,
                index = index,
            ),
        )

        override fun add(element: T) {
            iterator.add(element)
            // After an insert the delegate cursor sits past the new element; stepping back puts it
            // before that element, so the next call to next continues with the element that came
            // before it in reversed order.
            iterator.previous()
        }

        override fun hasNext(): Boolean {
            return iterator.hasPrevious()
        }

        override fun hasPrevious(): Boolean {
            return iterator.hasNext()
        }

        override fun next(): T {
            return iterator.previous()
        }

        override fun nextIndex(): Int {
            val previousIndex = iterator.previousIndex()
            // Mirrors indices: with 5 elements and delegate previousIndex 4, the reversed
            // nextIndex is 4 - 4 = 0.
            return ListIndices.lastIndex(source) - previousIndex
        }

        override fun previous(): T {
            return iterator.next()
        }

        override fun previousIndex(): Int {
            val nextIndex = iterator.nextIndex()
            return ListIndices.lastIndex(source) - nextIndex
        }

        override fun remove() {
            iterator.remove()
        }

        override fun set(element: T) {
            iterator.set(element)
        }
    }
}
