package unnamed

/**
 * This is a live view of the builder's values, so clear empties the builder. add is unsupported
 * because a value has no key.
 */
internal class ValuesCollection2<K, V>(private val builder: TrieMapBuilder<K, V>) : AbstractMutableCollection<V>() {

    override val size: Int
        get() = builder.size
    
    override fun iterator(): MutableIterator<V> =
        BuilderIterator(builder, Array<TrieNodePathIterator<K, V, V>>(8) { TrieNodeValueIterator<K, V>() })
    
    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }
    
    override fun clear() {
        builder.clear()
    }
    
    override fun contains(element: V): Boolean = builder.containsValue(element)
}
