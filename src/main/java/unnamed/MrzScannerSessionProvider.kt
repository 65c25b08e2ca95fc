package unnamed

class MrzScannerSessionProvider(
    holder: MrzScanningSessionHolder,
    private val mrzScannerProvider: InstanceProvider<MrzScanner>,
    private val mrzScanningSessionProvider: InternalProvider<MrzScanningSession>
) : InternalProvider<MrzViewModel> {

    /**
     * Builds a fresh view model on each call, pulling new instances from both providers.
     */
    override fun get() = MrzViewModel(
        mrzScanner = mrzScannerProvider.get(),
        mrzScanningSession = mrzScanningSessionProvider.get()
    )
}
