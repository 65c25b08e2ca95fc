package unnamed

internal class CanRetainDisposable(private val store: RetainedStateStore) : Disposable {
    /**
     * Disposing restores the default checker rather than clearing it, so the store never holds a
     * null checker.
     */
    override fun dispose() {
        store.canRetainChecker = RetainDefaults.instance.checker
    }
}
