/*
 * A component implementing this fills the injected fields of a PaywallActivity.
 */
package unnamed

import com.dalnezo.app.android.payment.paywall.PaywallActivity

/** Implemented by the component that injects [PaywallActivity]. */
interface PaywallActivity_GeneratedInjector {
    fun inject(activity: PaywallActivity)
}
