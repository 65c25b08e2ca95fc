package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Values view of a {@link TrieMap}.
 */
public final class ValuesCollection<K, V> extends AbstractValueCollection<V> {
    @NotNull
    public final TrieMap<K, V> map;

    public ValuesCollection(@NotNull TrieMap<K, V> map) {
        super(0);
        this.map = map;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final int getSize() {
        return this.map.getSize();
    }

    /**
     * The root is read once, and eight iterator slots are made ahead of time, one for each trie
     * depth the iterator can walk.
     */
    @Override
    @NotNull
    public final Iterator<V> iterator() {
        TrieNode<K, V> root = this.map.root;
        TrieIterator[] iterators = new TrieIterator[8];
        for (int i = 0; i < 8; i++) {
            iterators[i] = new ValueIterator<>();
        }

        return new ValuesIterator<>(root, iterators);
    }
}
