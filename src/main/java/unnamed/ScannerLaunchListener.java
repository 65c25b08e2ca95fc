package unnamed;

import com.dalnezo.app.android.scanner.ScannerActivity;

public final /* synthetic */class ScannerLaunchListener implements PaywallListener {
    public final /* synthetic */ BaseScannerActivity presenter;

    public ScannerLaunchListener(BaseScannerActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onEvent(AvailableContext it) {
        BaseScannerActivity activity = presenter;
        if (!activity.injected) {
            activity.injected = true;
            ((ScannerActivityInjector) activity.generatedComponent()).injectScannerActivity((ScannerActivity) activity);
        }
    }
}
