package unnamed

class BarcodeConfigCopier(
    private val sourceMap: ConfigHolder,
    private val keyHolder: ItemKey,
    private val targetConfig: BarcodeConfirmationDialogConfiguration,
    private val viewState: BarcodeScanningViewModel,
) : Function1<Any, Unit> {

    override fun invoke(receiver: Any) {
        // Fails with an exception if the entry is missing or holds another type.
        val jp1 = sourceMap.map[keyHolder.key] as BarcodeConfirmationDialogConfiguration
        with(targetConfig) {
            this.enabled = jp1.enabled
            // The pending capture flag always follows enabled.
            viewState.hasPendingCapture = jp1.enabled
            // A null optional field leaves the target's current value; enabled, cancelable and
            // style are always overwritten.
            jp1.title?.let { this.title = it }
            jp1.message?.let { this.message = it }
            jp1.positiveLabel?.let { this.positiveLabel = it }
            jp1.negativeLabel?.let { this.negativeLabel = it }
            jp1.iconRes?.let { this.iconRes = it }
            this.cancelable = jp1.cancelable
            jp1.timeoutMillis?.let { this.timeoutMillis = it }
            this.style = jp1.style
        }
    }
}
