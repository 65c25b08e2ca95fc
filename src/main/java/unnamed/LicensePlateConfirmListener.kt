package unnamed

import android.view.View

class LicensePlateConfirmListener(
    val fragment: LicensePlateConfirmationDialog,
    val stepResult: LicensePlateStepResult
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.confirmed = true
        // Throws ClassCastException unless the host activity implements the callback interface.
        val activity = fragment.activity as LicensePlateConfirmationDialogInterface
        activity.e(stepResult)
        fragment.dismissAllowingStateLoss()
    }
}
