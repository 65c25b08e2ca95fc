package unnamed

class ReadOnlyMapIterator<K, V>(
    map: tu1<K, V>
) : Iterator<r61<K, V>> {

    val delegate = Gu1<K, V>(map.d_4, map.f)

    override fun hasNext() = delegate.hasNext()
    override fun next(): r61<K, V> {
        // The key is read from the delegate before next() is called, so each pair takes the key of
        // the entry the delegate is positioned on and then advances.
        val (key, nextVal) = delegate.a to delegate.next()
        return r61(key, nextVal.a)
    }
}
