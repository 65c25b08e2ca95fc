package unnamed;

import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Entry set view backed by the given map; adding entries is not supported.
 */
public final class MapEntrySetView2<K, V> extends MutableSetBase {
    @NotNull
    public final PersistentOrderedMap<K, V> map;

    public MapEntrySetView2(@NotNull PersistentOrderedMap<K, V> map) {
        this.map = map;
    }

    @Override
    public final int getSize() {
        // The size always reflects the backing map's current size.
        return map.getSize();
    }

    @Override
    public final boolean add(Object element) {
        // The cast runs before the throw, so a non-entry argument throws ClassCastException
        // instead.
        Map.Entry entry = (Map.Entry) element;
        throw new UnsupportedOperationException();
    }

    @Override
    @NotNull
    public final Iterator<Map.Entry<K, V>> iterator() {
        return new MapEntryIterator<>(map);
    }

    @Override
    public final void clear() {
        // Clearing this view clears the backing map.
        map.clear();
    }
}
