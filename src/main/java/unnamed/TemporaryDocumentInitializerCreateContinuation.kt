package unnamed

/**
 * Callable wrapper that runs manager initialization when invoked.
 */
internal class TemporaryDocumentInitializerCreateContinuation(private val manager: TemporaryDocumentManager) {
    suspend operator fun invoke() {
        manager.initialize()
    }
}
