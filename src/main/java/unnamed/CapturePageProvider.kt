package unnamed

import io.gallero.sdk.core.contourdetector.ContourDetector

class CapturePageProvider(
    module: AccountUtils,
    @JvmField val detectorProvider: ComponentHolder,
    @JvmField val saveUseCaseProvider: SaveTakenPictureUseCaseFactory,
    @JvmField val filterUseCaseProvider: FilterDraftDocumentPageUseCaseFactory,
    @JvmField val removeUseCaseProvider: RemoveDraftPageUseCaseFactory,
    @JvmField val finalizeUseCaseProvider: FinalizePagesUseCaseFactory,
    @JvmField val dispatchersProvider: DispatchersProviderFactory,
) : ValueProvider {

    /**
     * Every call builds a new view model and pulls fresh values from each provider, so nothing is
     * cached between calls.
     */
    override fun get(): Any {
        // The contour detector comes from the component held by detectorProvider rather than from
        // a dedicated factory.
        val contourDetector: ContourDetector = (detectorProvider.provider as ComponentProvider).contourDetector()
        val saveUseCase = saveUseCaseProvider.get() as SaveTakenPictureUseCase
        val filterUseCase = filterUseCaseProvider.get() as FilterDraftDocumentPageUseCase
        val removeUseCase = removeUseCaseProvider.get() as RemoveDraftPageUseCase
        val finalizeUseCase = finalizeUseCaseProvider.get() as FinalizePagesUseCase
        val dispatchers = dispatchersProvider.get() as DispatchersProvider
        // Arguments are passed in the order the view model's constructor takes them.
        return DocumentScannerCameraViewModel(contourDetector, saveUseCase, filterUseCase, removeUseCase, finalizeUseCase, dispatchers)
    }
}
