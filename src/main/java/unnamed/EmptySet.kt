package unnamed

object EmptySet : Set<Any> {
    override val size: Int = 0
    override fun isEmpty(): Boolean = true
    override fun iterator(): Iterator<Any> = EmptyIterator
    /**
     * True only for an empty collection, since this set has no elements.
     */
    override fun containsAll(elements: Collection<Any>): Boolean = elements.isEmpty()
    override fun contains(element: Any): Boolean = false

    object EmptyIterator : Iterator<Any> {
        override fun hasNext() = false
        /**
         * hasNext is always false, so calling next always throws.
         */
        override fun next(): Any = throw UnsupportedOperationException()
    }
}
