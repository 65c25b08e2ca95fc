package unnamed

class ScanningDocumentRecognizerProvider(
    container: DependencyContainer,
    private val sessionProvider: Provider<ScanningSession>,
    private val recognizerProvider: Provider<GenericDocumentRecognizer>
) : Provider<GenericDocumentCameraViewModel> {
    /**
     * Each call builds a new view model from fresh provider lookups; the container argument is not
     * kept.
     */
    override fun get() =
        GenericDocumentCameraViewModel(
            sessionProvider.get(),
            recognizerProvider.get()
        )
}
