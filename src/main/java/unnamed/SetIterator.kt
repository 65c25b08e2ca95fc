package unnamed

class SetIterator<E>(private val outer: MutableOrderedSetWrapper<E>) : MutableIterator<E> {

    private var lastIndex = -1

    /**
     * Lazy sequence walking the linked node chain from head; Int.MAX_VALUE marks the end.
     */
    private val flow = iterator {
        val scatterSet = outer.scatterSet
        var index = scatterSet.head
        val nodes = scatterSet.nodes

        while (index != Int.MAX_VALUE) {
            // The index of the following element is kept in bits 31..61 of the node
            val next = (((nodes[index] shr 31) and 0x7FFFFFFFL).toInt())
            lastIndex = index
            @Suppress("UNCHECKED_CAST")
            yield(scatterSet.elements[index] as E)

            index = next
        }
    }

    override fun hasNext(): Boolean {
        return flow.hasNext()
    }

    override fun next(): E {
        return flow.next()
    }

    /**
     * Only removes once per next(); repeated calls without next() do nothing.
     */
    override fun remove() {
        if (lastIndex != -1) {
            outer.scatterSet.removeElementAt(lastIndex)
            lastIndex = -1
        }
    }
}
