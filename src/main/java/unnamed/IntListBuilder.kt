package unnamed

internal class IntListBuilder : PrimitiveListBuilder<ImmutableIntArray>() {
    var storage = IntArray(0)
    override var size = 0

    /**
     * Copies only the first size elements, so later appends don't change the built array.
     */
    override fun build() = ImmutableIntArray(storage.copyOf(size))

    /**
     * Grows to the larger of double the current size and the request. A 4-slot store asked for 5
     * becomes 8; asked for 20, it becomes 20.
     */
    override fun ensureCapacity(capacity: Int) {
        if (storage.size < capacity) {
            val size = storage.size * 2
            storage = storage.copyOf(if (capacity < size) size else capacity)
        }
    }
}
