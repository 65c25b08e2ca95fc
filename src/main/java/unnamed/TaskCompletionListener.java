package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskCompletionListener implements TaskListener {
  public final Object lock = new Object();
  public final Executor executor;
  public final FailureCallback callback;

  public TaskCompletionListener(@NonNull Executor executor,
                                @NonNull FailureCallback callback) {
    this.executor = executor;
    this.callback = callback;
  }

  @Override
  public final void onComplete(@NonNull Task task) {
    // Dispatches only tasks that are neither l() nor j(); a null callback drops the event, checked
    // under the lock.
    if (!task.l() && !task.j()) {
      synchronized (lock) {
        if (callback == null) {
          return;
        }
      }
      // The callback runs on the executor, outside the lock.
      executor.execute(new FailureDispatch(this, task));
    }
  }
}
