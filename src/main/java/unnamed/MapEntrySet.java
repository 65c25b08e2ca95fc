package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry view backed directly by the map, so adding, removing or clearing through this set changes
 * the map itself.
 */
public final class MapEntrySet extends AbstractSet {
    public final SortedArrayMap map;

    public MapEntrySet(SortedArrayMap map) {
        super();
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        // The element must be a Map.Entry whose key is Comparable, or a ClassCastException is
        // thrown.
        Map.Entry other = (Map.Entry) element;
        // An entry already present with an equal value is not stored again, and add reports false.
        if (!this.contains(other)) {
            Comparable key = (Comparable) other.getKey();
            Object value = other.getValue();
            this.map.putEntry(key, value);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        Map.Entry other = (Map.Entry) element;
        Object key = other.getKey();
        Object value1 = this.map.get(key);
        Object value2 = other.getValue();
        // A missing key and a null value both read back as null, so an entry with a null value
        // counts as contained only when its key is present.
        if (value1 != value2) {
            return value1 != null && value1.equals(value2);
        } else {
            return value1 != null || this.map.containsKey(key);
        }
    }

    @Override
    public final Iterator iterator() {
        return new MergedIterator(map);
    }

    @Override
    public final boolean remove(Object element) {
        Map.Entry other = (Map.Entry) element;
        // Only removes when the stored value matches, so an entry with the right key but a
        // different value leaves the map unchanged.
        if (this.contains(other)) {
            this.map.remove(other.getKey());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
