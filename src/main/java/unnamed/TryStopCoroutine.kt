package unnamed

class TryStopCoroutine(private val scroller: Scroller) {
    /**
     * The scope is unused. Invoking only stops the scroller.
     */
    suspend operator fun invoke(scope: TaskScope) {
        scroller.stop()
    }

}
