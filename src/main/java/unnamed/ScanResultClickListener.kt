package unnamed

import android.view.View

class ScanResultClickListener(
    val fragment: BarcodeConfirmationDialog,
    val scanningResult: BarcodeScanningResult
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Set before delivery, so the flag is already true while the activity handles the result.
        fragment.resultDelivered = true
        (fragment.activity as BarcodeConfirmationDialogInterface).onBarcodeConfirmed(scanningResult)
        // The state-loss variant still dismisses after the state has been saved.
        fragment.dismissAllowingStateLoss()
    }
}
