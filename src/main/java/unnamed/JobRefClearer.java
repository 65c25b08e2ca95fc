package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

/**
 * Three-argument callback whose first argument is a Throwable; on invocation it detaches the
 * owning job and releases it, ignoring the cause.
 */
public final class JobRefClearer implements BindingInflater {
    public final CoroutineJob job;
    public final CoroutineJob.JobCompletion completion;

    public JobRefClearer(CoroutineJob coroutineJob, CoroutineJob.JobCompletion jobCompletion) {
        this.job = coroutineJob;
        this.completion = jobCompletion;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj;
        AtomicReferenceFieldUpdater updater = CoroutineJob.updater;
        this.completion.getClass();
        CoroutineJob coroutineJob = this.job;
        // The reference is cleared before release, so anything reading it through the updater no
        // longer sees this job once release runs.
        updater.set(coroutineJob, null);
        coroutineJob.release(null);
        return Unit.INSTANCE;
    }
}
