package unnamed

class MiscLambdas(val kind: Int): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> (p1 as Account?) != null
            1 -> when {
                p1 as Boolean -> "action_mode"
                else -> "default"
            }

            2 -> {
                p1 as UpdateEvent
                Unit
            }
            else -> {
                p1 as BuilderScope
                Unit
            }
        }
}
