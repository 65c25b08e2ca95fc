package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the state of notifyInvalidation across its suspension points.
 */
@CoroutineDebugInfo(c = "androidx.room.TriggerBasedInvalidationTracker", f = "InvalidationTracker.kt", l = 412, m = "notifyInvalidation")
public final class NotifyInvalidationContinuation extends SuspendContinuation {
    public TriggerBasedTracker savedTracker;
    public ObserverSet observers;
    public Object result;
    public int label;
    public final TriggerBasedTracker tracker;

    public NotifyInvalidationContinuation(TriggerBasedTracker tracker, SuspendContinuation completion) {
        super(completion);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells the callee this is a resumed call, so it reuses this
        // continuation.
        this.label |= 0x80000000;
        return TriggerBasedTracker.notifyInvalidation(this.tracker, this);
    }
}
