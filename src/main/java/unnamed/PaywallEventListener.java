package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dalnezo.app.android.payment.paywall.PaywallActivity;

public final class PaywallEventListener implements OnContextAvailableListener {

	public final PaywallBaseActivity activity;

	public PaywallEventListener(final PaywallBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		final var currentActivity = activity;
		// Inject the activity only once
		if (!currentActivity.injected) {
			currentActivity.injected = true;
			((PaywallActivity_GeneratedInjector) currentActivity.generatedComponent()).inject((PaywallActivity) currentActivity);
		}
	}

}
