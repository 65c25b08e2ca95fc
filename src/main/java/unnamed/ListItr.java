package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Read-only list iterator; add and set always throw.
 */
public final class ListItr extends ReadOnlyIterator implements ListIterator {
    public final ReadOnlyList list;
    public int cursor;
    /**
     * The size is fixed at creation, so changes to the list afterwards are not seen by hasNext.
     */
    public final int _len;

    public ListItr(ReadOnlyList list, int index) {
        super(2);
        int collectionSize = list.size();
        // index may equal size, which starts the cursor after the last element.
        if (index < 0 || index > collectionSize) {
            throw new IndexOutOfBoundsException(IndexMessages.badPositionIndex(index, collectionSize, "index"));
        }
        this._len = collectionSize;
        this.cursor = index;
        this.list = list;
    }

    public final Object getItem(int n) {
        return this.list.get(n);
    }

    @Override
    @Deprecated
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this._len;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // The cursor sits between elements: next returns the element at the cursor and then
        // advances.
        return this.getItem(this.cursor++);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        }
        // previous steps back first and then reads, so next and previous return the same element
        // when alternated.
        return this.getItem(--this.cursor);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    @Deprecated
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
