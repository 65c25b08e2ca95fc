package unnamed;

import com.dalnezo.app.android.payment.paywall.PaywallActivity;

public final class PaywallEventListener implements PaywallListener {

	public final PaywallBaseActivity activity;

	public PaywallEventListener(final PaywallBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(ContextOwner contextOwner) {
		final var currentActivity = activity;
		// Inject the activity only once
		if (!currentActivity.injected) {
			currentActivity.injected = true;
			((PaywallActivity_GeneratedInjector) currentActivity.generatedComponent()).inject((PaywallActivity) currentActivity);
		}
	}

}
