package unnamed;

import com.dalnezo.app.android.payment.CoroutineDispatchHelper;
import com.dalnezo.app.android.payment.paywall.PaywallScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sends a plan change carrying the payment helper to the paywall's event handler.
 */
public final class PaywallAction implements Function0<Unit> {
    public final PaywallScreen.PaywallState paywall;
    public final CoroutineDispatchHelper payment;

    public PaywallAction(PaywallScreen.PaywallState paywallState, CoroutineDispatchHelper payment) {
        this.paywall = paywallState;
        this.payment = payment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        ((PaywallScreen.PaywallState.PlanSelection) paywall).onEvent
                .invoke(new PaywallScreen.PaywallState.PlanSelection.PlanSelectionEvent.PlanChanged(payment));
        return Unit.INSTANCE;
    }
}
