package unnamed;

import java.util.Iterator;

public final class MapKeySet2 extends ReadOnlySetBase {
    public final transient ReadOnlyMap map;
    public final transient ReadOnlyList asList;

    public MapKeySet2(ReadOnlyMap map, ReadOnlyList asList) {
        super(0);
        this.map = map;
        this.asList = asList;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        return this.asList.copyIntoArray(array);
    }

    @Override
    public final Iterator iterator() {
        return this.asList.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
