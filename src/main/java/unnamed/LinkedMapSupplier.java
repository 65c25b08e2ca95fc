package unnamed;

import java.util.LinkedHashMap;

/**
 * The map supplier implementation of LinkedHashMap map.
 *
 * <p>The underlying implementation of the returned map is LinkedHashMap.
 *
 * @param <K> the key type in the map.
 * @param <V> the value type in the map.
 */
public final class LinkedMapSupplier<K, V> extends AbstractMapSupplier<K, V, Provider<V>>
        implements Supplier {
    /**
     * The given map is handed to the superclass as it stands and later returned by get().
     */
    public LinkedMapSupplier(LinkedHashMap map) {
        super(map);
    }

    /**
     * Returns the map.
     */
    @Override
    public Object get() {
        return map;
    }

    /**
     * A builder class to build linked hash map suppliers.
     */
    public static final class Builder<K, V> extends AbstractMapSupplier.Builder<K, V, Provider<V>> {

        /** A factory method to build LinkedMapSupplier. */
        public LinkedMapSupplier<K, V> build() {
            // Builds from the builder's accumulated map, so insertion order is kept.
            return new LinkedMapSupplier<>(map);
        }

        public Builder(int size) {
            super(size);
        }
    }
}
