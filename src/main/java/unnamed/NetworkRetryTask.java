package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkRetryTask implements Runnable {

    public final UploadCoordinator owner;

    public final TransportTarget request;
    public final int retries;
    public final Runnable afterRetry;

    public NetworkRetryTask(UploadCoordinator owner, TransportTarget request, int retries, Runnable afterRetry) {
        this.owner = owner;
        this.request = request;
        this.retries = retries;
        this.afterRetry = afterRetry;
    }

    @Override
    public final void run() {
        CriticalSectionGuard guard = owner.guard;
        try {
            // Storage cleanup always runs before the connectivity check.
            guard.runGuarded(new StorageCleanupTask(owner.eventStorage));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) owner.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // Uploads only on a connected network and reschedules otherwise. A GuardException
            // schedules again with retries + 1. afterRetry runs on every path, including uncaught
            // exceptions.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                owner.performUpload(request, retries);
            } else {
                guard.runGuarded(new RescheduleTask(owner, request, retries));
            }
        } catch (GuardException exception) {
            owner.scheduler.schedule(request, retries + 1);
        } finally {
            afterRetry.run();
        }
    }
}
