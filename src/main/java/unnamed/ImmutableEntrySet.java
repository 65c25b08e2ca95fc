package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Entry set backed by a map's entry array, of which only the first size slots are counted.
 */
public final class ImmutableEntrySet extends ImmutableSetBase {
    public final transient Object[] entries;
    public final transient ImmutableMapBase map;
    public final transient int size;

    public ImmutableEntrySet(ImmutableMapBase immutableMap, Object[] objArr, int i) {
        super(0);
        this.map = immutableMap;
        this.entries = objArr;
        this.size = i;
    }

    @Override
    public final boolean contains(Object obj) {
        // True only for an entry whose value is non-null and equals the map's value for that key;
        // a null value never matches.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        // The list view is built on first use and then cached, so copyInto and iterator share one
        // view.
        ImmutableListBase entryList = this.cachedList;
        if (entryList == null) {
            entryList = new EntryListView(this);
            this.cachedList = entryList;
        }
        return entryList.copyInto(objArr);
    }

    @Override
    public final Iterator iterator() {
        ImmutableListBase entryList = this.cachedList;
        if (entryList == null) {
            entryList = new EntryListView(this);
            this.cachedList = entryList;
        }
        return entryList.listIterator(0);
    }

    @Override
    public final int size() {
        // Returns the stored count, not the length of the array.
        return this.size;
    }
}
