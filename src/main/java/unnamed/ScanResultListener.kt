package unnamed

class ScanResultListener(
    val viewModelProvider: InstanceProvider<ScannerViewModel>
): Scanner.ResultListener {
    /**
     * Only successful results reach the view model; failures are ignored.
     */
    override fun onResult(result: BaseRecognitionResult<Scanner.ScanResult, io.gallero.sdk.f>): Boolean {
        if (result is BaseRecognitionResult.SuccessResult) {
            val content = result.value.content
            viewModelProvider.get().onScanResult(content)
        }
        // Always returns false for every result.
        return false
    }
}
