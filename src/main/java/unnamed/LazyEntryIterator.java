package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator that wraps entries holding a LazyValue in LazyEntry objects; all other entries pass
 * through unchanged.
 */
public final class LazyEntryIterator implements Iterator {
    public final Iterator delegate;

    public LazyEntryIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        var entry = (Map.Entry) delegate.next();
        if (entry.getValue() instanceof LazyValue) {
            return new LazyEntry(entry);
        }
        else {
            return entry;
        }
    }

    @Override
    public final void remove() {
        // Removal goes straight to the underlying iterator, so it changes the backing map.
        delegate.remove();
    }
}
