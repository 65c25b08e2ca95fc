package unnamed

class UShortArrayIterator(val array: ShortArray) : MutableIterator<UnsignedShort> {
    var index = 0
    /**
     * Reflects the array length at each call, so element writes show up during iteration.
     */
    override fun hasNext(): Boolean = index < array.size

    override fun next(): UnsignedShort =
        if (index < array.size) UnsignedShort(array[index++])
        else throw NoSuchElementException(index.toString())

    /**
     * Removal always throws, matching the owning collection.
     */
    override fun remove(): Unit = throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
