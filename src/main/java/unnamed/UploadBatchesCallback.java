package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallback extends UploadCallbackStub {

    public final AtomicReference result;
    public final ServiceClient service;

    public UploadBatchesCallback(ServiceClient service, AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
        this.result = atomicReference;
        this.service = service;
    }

    @Override
    public final void onBatchesReady(ParcelableList result) {
        AtomicReference atomicReference = this.result;
        // Waiters block on this same reference, so set and notifyAll must occur inside its monitor
        // to wake them.
        synchronized (atomicReference) {
            EventLogger logger = ((MeasurementRuntime) this.service.runtime).logger;
            // The logger must be initialized before use; the batch count is logged before storing.
            MeasurementRuntime.checkInitialized(logger);
            int size = result.items.size();
            logger.verbose.log(size, "[sgtm] Got upload batches from service. count");
            atomicReference.set(result);
            atomicReference.notifyAll();
        }
    }
}
