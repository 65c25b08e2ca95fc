package unnamed

class NonEmptyStack<StackedT : Rendering>(bottom: StackedT, rest: List<StackedT>) : Rendering {

    /**
     * Bottom is always present, so last() and size - 1 cannot fail on an empty list.
     */
    private val stack: List<StackedT> = listOf(bottom) + rest

    val top: StackedT = stack.last()
    val lowerLayers: List<StackedT> = stack.subList(0, stack.size - 1)

    constructor(bottom: StackedT, vararg rest: StackedT) : this(bottom, rest.toList())

    override fun toString(): String = "${NonEmptyStack::class.java.simpleName}($stack)"

    /**
     * Equality and hash depend only on the stacked items.
     */
    override fun equals(other: Any?): Boolean = (other as? NonEmptyStack<*>)?.stack == stack
    override fun hashCode(): Int = stack.hashCode()
}
