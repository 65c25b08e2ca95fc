package unnamed

class ScanDependenciesProvider(
    // accepted but not used
    component: DependencyComponent,
    private val contourDetectorProvider: ContourDetectorProvider,
    private val saveTakenPictureUseCaseProvider: SaveTakenPictureUseCaseProvider,
    private val filterDraftDocumentPageUseCaseProvider: SwitchingProvider<FilterDraftDocumentPageUseCase>,
    private val removeDraftPageUseCaseProvider: RemoveDraftPageUseCaseProvider,
    private val finalizePagesUseCaseProvider: FinalizePagesUseCaseProvider,
    private val dispatchersProvider: DelegateFactory,
) : Provider<DocumentScannerCameraViewModel> {

    /**
     * Each call builds a new view model with its own contour detector from the factory.
     */
    override fun get(): DocumentScannerCameraViewModel =
        DocumentScannerCameraViewModel(
            contourDetector = contourDetectorProvider.factory.createContourDetector(),
            saveTakenPictureUseCase = saveTakenPictureUseCaseProvider.get(),
            filterDraftDocumentPageUseCase = filterDraftDocumentPageUseCaseProvider.get(),
            removeDraftPageUseCase = removeDraftPageUseCaseProvider.get(),
            finalizePagesUseCase = finalizePagesUseCaseProvider.get(),
            dispatchers = dispatchersProvider.get()
        )

}
