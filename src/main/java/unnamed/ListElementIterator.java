package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Read-only list iterator over a snapshot of the view's size taken at construction; add and set
 * always throw.
 */
public final class ListElementIterator extends AbstractListBase implements ListIterator {
    public final int size;
    public int index;
    public final EntrySetView list;

    public ListElementIterator(EntrySetView entrySetView, int i) {
        super(3);
        this.list = entrySetView;
        // The size is read once, so elements added to the view later are not reached by hasNext.
        int size = entrySetView.size();
        // The start index may equal the size, which places the cursor after the last element;
        // anything outside zero to size throws.
        if (i >= 0 && i <= size) {
            this.size = size;
            this.index = i;
            return;
        }
        throw new IndexOutOfBoundsException(Messages.formatOutOfRange(i, size, "index"));
    }

    public final Object getItem(int i) {
        return this.list.get(i);
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            // The index is lowered before the read, so previous after next returns the same
            // element again.
            int i = this.index - 1;
            this.index = i;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Returns -1 at the start of the list, as ListIterator requires.
        return this.index - 1;
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
