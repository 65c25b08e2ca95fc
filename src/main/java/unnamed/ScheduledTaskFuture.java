package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("RestrictedApi")
public final class ScheduledTaskFuture<V> extends ResolvableFutureBase<V> implements ScheduledFuture<V> {
    public final ScheduledFuture<?> delegate;

    /**
     * The factory schedules a Task, and the returned future becomes the delegate for delay,
     * ordering and cancellation.
     */
    public ScheduledTaskFuture(ScheduledFutureFactory<V> factory) {
        delegate = factory.create(new Task() {
        });
    }

    public final int compareTo(Delayed delayed) {
        return delegate.compareTo(delayed);
    }

    @Override
    public final void cancel() {
        // The interrupt choice is read from the Cancellation stored in value, so the delegate is
        // interrupted only when that cancellation requested it.
        boolean wasInterrupted;
        Future<?> f = this.delegate;
        Object obj = value;
        if (obj instanceof ResolvableFutureBase.Cancellation) {
            ResolvableFutureBase.Cancellation cancellation = (ResolvableFutureBase.Cancellation) obj;
            wasInterrupted = cancellation.wasInterrupted;
        } else {
            // With no Cancellation stored, the delegate is cancelled without interruption.
            wasInterrupted = false;
        }
        f.cancel(wasInterrupted);
    }

    public final long getDelay(TimeUnit timeUnit) {
        return delegate.getDelay(timeUnit);
    }

    public interface ScheduledFutureFactory<T> {
        ScheduledFuture create(Task task);
    }
}
