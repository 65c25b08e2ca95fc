package unnamed

/**
 * Frame callback used only to wait for a frame; the timestamp is ignored.
 */
internal object LongValueIgnorer : LambdaBase<Unit>(1), (Long) -> Unit {
    override fun invoke(ignored: Long) {
        // do nothing
    }
}
