package unnamed;

import java.util.Map;

public final class EntryArrayMap<K, V> extends FlowCombine<K, V, Map.Entry<? extends K, ? extends V>> {
	/**
	 * The elements are Map.Entry values. Both arguments go to the superclass unchanged.
	 */
	public EntryArrayMap(HashTrieNode keySerializer, TrieNodeCursor[] keyClass) {
		super(keySerializer, keyClass);
	}
}
