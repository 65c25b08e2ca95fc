package unnamed;

import java.util.NoSuchElementException;

public final class SingletonListIterator<E> extends BaseListIterator {
    public final E element;

    public SingletonListIterator(E element, int index) {
        super(index, 1, 0);
        this.element = element;
    }

    @Override // java.util.Iterator
    public final E next() {
        if (hasNext()) {
            this.index = this.index + 1;
            return this.element;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final E previous() {
        if (hasPrevious()) {
            this.index--;
            return this.element;
        }
        throw new NoSuchElementException();
    }
}
