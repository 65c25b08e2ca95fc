package unnamed

import io.gallero.sdk.docdetection.ui.DocumentScannerView.e

class ValuePresentationAction(
    val binding: ScannerBinding,
    val config: ConfigValues,
    val key: ConfigKey,
    val kind: Int
) : ArityLambda(1), (Any?) -> Unit {
    /**
     * kind 0 expects an Int color under key.name, and any other kind expects a String. The wrong
     * type makes the cast throw.
     */
    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val polygonConfiguration = binding.scannerView.polygonConfiguration
                val color = config.values.get(key.name) as Int
                (polygonConfiguration as e).setAutoSnappingProgressStrokeColor(color)
            }
            else -> {
                val messageView = binding.messageView
                val message = config.values.get(key.name) as String
                messageView.text = message
            }
        }
    }
}
