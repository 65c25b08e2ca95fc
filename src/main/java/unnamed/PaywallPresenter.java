package unnamed;

import com.dalnezo.app.android.payment.paywall.PaywallActivity;
import com.dalnezo.app.android.payment.paywall.SubscribeFlowInputs;

import kotlin.reflect.KClass;

/**
 * Presenter for the paywall screen, typed to its activity and subscribe-flow inputs.
 */
public final class PaywallPresenter extends ActivityPresenterBase<PaywallActivity, SubscribeFlowInputs> {
  public PaywallPresenter(KClass<PaywallActivity> intent) {
    super(intent);
  }
}
