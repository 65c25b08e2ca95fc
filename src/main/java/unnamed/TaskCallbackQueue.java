package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

/** Queues up {@link TaskListener}s. */
public final class TaskCallbackQueue {

  public final Object lock = new Object();

  /**
   * Created lazily on the first enqueue and accessed only while holding lock.
   */
  public ArrayDeque pending;

  public boolean running;

  /** Enqueue a {@link TaskListener} to be invoked if/when a {@link Task} completes. */
  public final void enqueue(@NonNull TaskListener onCompleteListener) {
    synchronized (lock) {
      if (pending == null) {
        pending = new ArrayDeque<>();
      }

      pending.add(onCompleteListener);
    }
  }

  /**
   * Notifies every queued {@link TaskListener} of the completed {@link Task}, removing each from
   * the queue. Does nothing if nothing was ever queued or a drain is already running.
   */
  public final void drainQueue(@NonNull Task task) {
    synchronized (lock) {
      if (pending == null || running) {
        return;
      }
      // Only one caller drains at a time. A second call returns at once, and anything it would
      // have drained is polled by the active loop.
      running = true;
    }

    while (true) {
      TaskListener callback;
      synchronized (lock) {
        callback = (TaskListener) pending.poll();

        if (callback == null) {
          running = false;
          return;
        }
      }

      // The callback runs outside the lock, so a listener may enqueue more listeners; this same
      // loop then polls those too.
      callback.onComplete(task);
    }
  }
}
