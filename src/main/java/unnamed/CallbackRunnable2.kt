package unnamed

import android.app.Activity
import com.dalnezo.app.android.payment.DefaultPaymentsRepository

public class CallbackRunnable2(
    public val case: Int,
    public val onSuccess: Any?,
    public val callback: Any?,
) : () -> Unit {
    override fun invoke() {
        when (case) {
            // Case 0 forwards the provider's result straight to the listener.
            0 -> {
                (onSuccess as ResultCallback.Listener).onResult((callback as ResultSource).provider())
            }
            else -> {
                // With no activity, nothing is shown.
                val activity = onSuccess as Activity?
                if (activity != null) {
                    val repository = (callback as ScreenPresenter2).paymentsRepository
                    // The in-app payments view is only shown for DefaultPaymentsRepository; any
                    // other repository is silently skipped.
                    if (repository is DefaultPaymentsRepository) {
                        repository.paymentClient.showInAppPaymentsView(activity, PaymentCallback(5))
                    }
                }
            }
        }
    }
}
