package unnamed;

import java.util.Map;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/**
 * A map entry handed out by an entries iterator; writing through it updates the backing builder.
 */
public final class MutableHashMapEntry<K, V> extends SimpleEntry<K, V> implements MutableMarkers.Entry {

    @NotNull
    public final EntriesIterator<K, V> map;
    public V value;

    public MutableHashMapEntry(@NotNull EntriesIterator<K, V> iterator, K k, V v) {
        super(k, v);
        this.map = iterator;
        this.value = v;
    }

    @Override
    public final V getValue() {
        return this.value;
    }

    @Override
    public final V setValue(V v) {
        V oldValue = this.value;
        this.value = v;
        BaseIterator<K, V, Map.Entry<K, V>> base = this.map.base;
        MapBuilder<K, V> builder = base.builder;

        K key = this.key;
        // If the key is gone from the builder, only the local value changes and nothing is written
        // back.
        if (!builder.containsKey(key)) {
            return oldValue;
        }
        boolean hasNext = base.hasNext;
        if (hasNext) {
            if (hasNext) {
                NodeIterator[] path = base.path;
                int index = base.pathLastIndex;
                NodeIterator node = path[index];
                K currentKey = (K) node.buffer[node.index];
                // put may restructure the nodes, so the current key is read before it.
                builder.put(key, v);
                // re-point the iterator at the current key after the structural change
                base.resetPath(currentKey != null ? currentKey.hashCode() : 0, builder.node, currentKey, 0);
            } else {
                throw new NoSuchElementException();
            }
        } else {
            builder.put(key, v);
        }
        // Syncing the mod count stops the iterator's own write from counting as a concurrent
        // change.
        base.expectedModCount = builder.modCount;
        return oldValue;
    }
}
