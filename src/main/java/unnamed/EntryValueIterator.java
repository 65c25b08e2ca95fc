package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates over the map's values through the shared entry cursor.
 */
public final class EntryValueIterator<K, V>
        extends BaseEntryIterator<K, V>
        implements Iterator<V>, MappedMarker {
    @Override
    public final V next() {
        Map.Entry<? extends K, ? extends V> localEntry = this.current;
        // Reads the current entry before advancing, because advance replaces it.
        if (localEntry == null) throw new IllegalStateException();
        advance();
        return localEntry.getValue();
    }

    public EntryValueIterator(BackingMap paramMap,
                              Iterator paramIterator) {
        super(paramMap, paramIterator);
    }
}
