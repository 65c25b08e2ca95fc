package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;

/**
 * Runs one of three jobs chosen by kind. Target and payload are cast to the types that job
 * expects, so a mismatched pair fails with ClassCastException when run.
 */
public final class TaskDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskDispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 runs a continuation and kind 1 clears a conditional property. Any other value
        // sends the app-backgrounded notice.
        switch (kind) {
            case 0:
                // Runs the continuation and chains its resulting task back into the continuation.
                final TaskContinuation task = (TaskContinuation) this.target;
                final Task apply;
                try {
                    apply = (Task) task.continuation.apply((Task) payload);
                } catch (ContinuationException e) {
                    // A cause that is an Exception is unwrapped so the completion source fails
                    // with the original error. Any other cause keeps the wrapper.
                    if (e.getCause() instanceof Exception) {
                        task.completionSource.setException((Exception) e.getCause());
                        return;
                    } else {
                        task.completionSource.setException(e);
                        return;
                    }
                } catch (Exception e2) {
                    task.completionSource.setException(e2);
                    return;
                }
                // A null task cannot be chained, so the continuation fails instead of never
                // completing.
                if (apply == null) {
                    task.fail(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The continuation is registered with the returned task through three calls, all
                // on the secondary executor.
                final TaskExecutor executor = TaskExecutors.secondaryInstance;
                apply.e(executor, task);
                apply.c(executor, task);
                apply.a(executor, task);
                return;
            case 1:
                // Clears a conditional user property described by the bundle.
                ConditionalPropertyManager conditionalPropertyManager = (ConditionalPropertyManager) this.target;
                conditionalPropertyManager.checkInitialized();
                conditionalPropertyManager.checkReady();
                Bundle bundle = (Bundle) payload;
                String string2 = bundle.getString("name");
                // The name is required, so a missing name fails here before the enabled check.
                Preconditions.checkNotNull(string2);
                final MeasurementService measurementService = (MeasurementService) conditionalPropertyManager.service;
                // When measurement is disabled the request is dropped after a notice, and no
                // record is stored.
                if (!measurementService.isEnabled()) {
                    MeasurementService.checkLogger(measurementService.logger);
                    measurementService.logger.notice.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                ProcessedEvent processedEvent = null;
                UserPropertyRecord userPropertyRecord = new UserPropertyRecord(0L, null, string2, "");
                // An IllegalArgumentException while processing the expired event silently drops
                // the whole request.
                try {
                    final EventProcessor eventProcessor = measurementService.eventProcessor;
                    MeasurementService.checkEventProcessor(eventProcessor);
                    bundle.getString("app_id");
                    processedEvent = eventProcessor.processEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
                } catch (IllegalArgumentException unused) {
                    return;
                }
                // The record is built from the bundle fields and carries the processed expired
                // event.
                final ConditionalPropertyRecord conditionalPropertyRecord = new ConditionalPropertyRecord(bundle.getString("app_id"), "", userPropertyRecord, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), processedEvent);
                measurementService.getConditionalProperties().addRecord(conditionalPropertyRecord);
                return;
            default:
                // Notifies the service that the app went to the background.
                AppBackgroundedTask appBackgroundedTask = (AppBackgroundedTask) this.target;
                MeasurementServiceProxy measurementServiceProxy = appBackgroundedTask.proxy;
                MeasurementService measurementService2 = (MeasurementService) appBackgroundedTask.service;
                // Without a proxy the failure is only logged as a warning, and onSent is not
                // called.
                if (measurementServiceProxy == null) {
                    MeasurementService.checkLogger(measurementService2.logger);
                    measurementService2.logger.warning.log("Failed to send app backgrounded");
                    return;
                }
                try {
                    measurementServiceProxy.send((BackgroundedRequest) payload);
                    // onSent runs only after send returns. A RemoteException skips it and is
                    // logged as an error.
                    appBackgroundedTask.onSent();
                    return;
                } catch (RemoteException e3) {
                    MeasurementService.checkLogger(measurementService2.logger);
                    measurementService2.logger.error.logWithValue(e3, "Failed to send app backgrounded to the service");
                    return;
                }
        }
    }
}
