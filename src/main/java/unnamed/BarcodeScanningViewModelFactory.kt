package unnamed

/**
 * The module argument is not kept; each get() builds a new view model from fresh provider
 * instances.
 */
internal class BarcodeScanningViewModelFactory(
    module: BarcodeScanningModule,
    private val scannerProvider: InstanceProvider<ScanSession>,
    private val sessionProvider: InstanceProvider<BarcodeScanningSession>,
    private val dispatchersProvider: DispatchersProviderFactory
) : InstanceProvider<BatchBarcodeListViewModel> {
    override fun get(): BatchBarcodeListViewModel {
        return BatchBarcodeListViewModel(
            scannerProvider.get(),
            sessionProvider.get(),
            dispatchersProvider.get()
        )
    }
}
