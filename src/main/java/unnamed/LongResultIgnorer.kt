package unnamed

/**
 * Discards the frame time; only the wait for the frame matters.
 */
object LongResultIgnorer : LambdaBase<Unit>(1), Function1<Long, Unit> {
    override fun invoke(p1: Long) = Unit
}
