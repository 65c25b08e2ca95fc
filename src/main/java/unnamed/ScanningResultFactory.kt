package unnamed

class ScanningResultFactory(
    dc: DependencyContainer,
    private val sessionProvider: Provider<ScanningSession>,
    private val resultRepositoryProvider: Provider<ResultRepository>
) : Provider<ScanningResultPresenter> {

    /**
     * Each call builds a new presenter from whatever session and repository the providers return
     * at that moment.
     */
    override fun get(): ScanningResultPresenter {
        val scanningSession = sessionProvider.get()
        val resultRepository = resultRepositoryProvider.get()

        return ScanningResultPresenter(scanningSession, resultRepository)
    }
}
