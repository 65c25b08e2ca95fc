package unnamed

/**
 * Behaviour is chosen by kind: 0 compares for equality, 1 builds a node, and any other value
 * attaches coordinates.
 */
internal class ValueLambda(val target: Any?, val kind: Int) : (Any?) -> Any {
    override fun invoke(argument: Any?): Any {
        return when (kind) {
            0 -> argument == target
            1 -> TransitionRunnerNode(target as TransitionRunner, 0)
            else ->
            {
                val creation = argument as LayoutCoordinates
                (target as CoordinatesOwner).currentTarget()?.let {
                    val coordinates = creation
                    it.coordinates = coordinates
                }
                Unit
            }
        }
    }
}
