package unnamed

class PolygonDetectionFactory(
    private val dependencies: PageParcelWrapper,
    private val cropAndRotateUseCaseProvider: CropAndRotateUseCaseProvider,
    private val detectPolygonUseCaseProvider: DetectPolygonUseCaseProvider,
    private val dispatchersProvider: DispatchersProvider,
) : Provider<EditPolygonViewModel> {

    /**
     * Every call builds a new view model and asks each provider again.
     */
    override fun get(): EditPolygonViewModel {
        return EditPolygonViewModel(
            dependencies.page,
            cropAndRotateUseCaseProvider.get(),
            detectPolygonUseCaseProvider.get(),
            dispatchersProvider.get(),
        )
    }
}
