package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * LinkedHashMap that rejects writes through its own methods once mutable is false, rejects null
 * keys and values, and compares byte[] values by content.
 */
public final class FreezableMap<K, V> extends LinkedHashMap<K, V> {

    public static final FreezableMap<?, ?> EMPTY = new FreezableMap<>();

    static {
        // The shared EMPTY is frozen at class init, so any put, putAll, remove or clear on it
        // throws.
        EMPTY.mutable = false;
    }

    public static int hashOf(Object element) {
        // byte[] hashes by content, starting from the length: {1} gives 1 * 31 + 1 = 32. A result
        // of 0, as for an empty array, becomes 1.
        if (element instanceof byte[]) {
            byte[] byteArray = (byte[]) element;
            int hash = byteArray.length;
            for (int i = 0; i < byteArray.length; ++i) {
                hash = hash * 31 + byteArray[i];
            }
            return hash == 0 ? 1 : hash;
        } else if (element instanceof ProtoInternal.EnumValue) {
            // EnumValue elements cannot be hashed here.
            throw new UnsupportedOperationException();
        }
        return element.hashCode();
    }

    public boolean mutable;

    public FreezableMap() {
        mutable = true;
    }

    public final void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map returns the shared, read-only empty set instead of its own entry view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) object;
            if (this == m) {
                return true;
            }
            if (size() != m.size()) {
                return false;
            }

            for (Map.Entry<K, V> entry : entrySet()) {
                if (!m.containsKey(entry.getKey())) {
                    return false;
                }
                Object v1 = entry.getValue(), v2 = m.get(entry.getKey());
                // Compares byte[] values by content so equality agrees with hashOf.
                if (v1 instanceof byte[] && v2 instanceof byte[]) {
                    if (!Arrays.equals((byte[]) v1, (byte[]) v2)) {
                        return false;
                    }
                } else if (!v1.equals(v2)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            // Summing key XOR value makes the hash independent of order. byte[] keys and values
            // contribute their content hashes.
            h += hashOf(entry.getKey()) ^ hashOf(entry.getValue());
        }
        return h;
    }

    @Override
    public final V put(K key, V value) {
        checkMutable();
        // getClass() acts as a null check: a null key or value throws NullPointerException before
        // anything is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        // Every entry is checked before any is inserted, so a null anywhere leaves the map
        // unchanged.
        for (K key : map.keySet()) {
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public FreezableMap(Map map) {
        super(map);
        mutable = true;
    }
}
