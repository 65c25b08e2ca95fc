package unnamed

class LongArrayBuilder : PrimitiveBuilder() {
    private var storage: LongArray = LongArray(0)
    private var size: Int = 0

    override fun count(): Int = size

    // Grows to at least double the current capacity
    override fun ensureCapacity(desiredCapacity: Int) {
        if (storage.size < desiredCapacity) {
            // Example: capacity 4 asked for 5 grows to 8, but asked for 20 grows straight to 20.
            val newSize = if (desiredCapacity < storage.size * 2) storage.size * 2 else desiredCapacity
            storage = storage.copyOf(newSize)
        }
    }

    override fun build(): Any {
        // Only the first size entries are copied, so spare capacity never leaks into the result.
        return LongArrayResult(storage.copyOf(size))
    }
}
