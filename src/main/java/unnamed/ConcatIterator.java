package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields every element of the first iterator, then every element of the second, each wrapped as a
 * string.
 */
public final class ConcatIterator implements Iterator {

    public final Iterator first;
    public final Iterator second;

    public ConcatIterator(Iterator first, Iterator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean hasNext() {
        if (this.first.hasNext()) {
            return true;
        }
        return this.second.hasNext();
    }

    @Override
    public final Object next() {
        Iterator iterator = this.first;
        if (iterator.hasNext()) {
            // Elements from the first iterator must be Integers and those from the second Strings,
            // or the casts throw.
            return new JsString(((Integer) iterator.next()).toString());
        }
        Iterator iterator2 = this.second;
        if (iterator2.hasNext()) {
            return new JsString((String) iterator2.next());
        }
        // Both iterators are exhausted.
        throw new NoSuchElementException();
    }
}
