package unnamed;

import dagger.internal.Provider;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Providers in insertion order behind an unmodifiable view. The view still shows later changes
 * made to the passed map.
 */
public abstract class ProviderMap<K, V, V2> implements Provider {
    public final Map<K, Provider<V>> providers;

    public ProviderMap(LinkedHashMap<K, Provider<V>> providers) {
        this.providers = Collections.unmodifiableMap(providers);
    }

    public abstract static class Builder<K, V, V2> {

        public final LinkedHashMap<K, Provider<V>> providers;

        /**
         * Examples: size 2 gives 3, size 12 gives 17, and from 2^30 upward the capacity is
         * Integer.MAX_VALUE.
         */
        public Builder(int size) {
            // initial capacity that holds the expected entries at a 0.75 load factor
            providers = new LinkedHashMap<>(size < 3
                    ? size + 1
                    : size < 1 << (Integer.SIZE - 2) ? (int) (size / .75f + 1.0f) : Integer.MAX_VALUE);
        }
    }
}
