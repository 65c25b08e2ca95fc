package unnamed

/**
 * Always returns null, whatever scope and value it receives.
 */
class EmptySaverFunction : Function2<SaveScope, Any?, Any?> {
    override fun invoke(p1: SaveScope, p2: Any?): Any? = null
}
