package unnamed;

import java.util.Map;

public final class SerializedEntryMap<K, V> extends TrieNodeBaseIterator<K, V, Map.Entry<? extends K, ? extends V>> {
    public SerializedEntryMap(TrieNode node, TrieNodeIterator[] path) {
        super(node, path);
    }
}
