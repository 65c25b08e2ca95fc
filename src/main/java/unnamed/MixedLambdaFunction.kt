package unnamed

private class MixedLambdaFunction(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // kind 0 gives an action's title resource, 1 tests storage, any other value configures a
        // JsonBuilder.
        return when (kind) {
            0 -> {
                val action = p1 as Tool2.ToolAction
                action.getTitleRes()
            }
            1 -> {
                val doc = p1 as Document
                // True for every storage type except TEMPORARY.
                doc.storageType != Document.Location.TEMPORARY
            }
            else -> {
                val builder = p1 as JsonBuilder
                builder.a = true
                builder.b = false
                builder.c = true
                builder.d = true
                builder.j = true
                builder.e = true
                builder.i = true
                Unit
            }
        }
    }
}
