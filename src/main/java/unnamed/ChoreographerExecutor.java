package unnamed;

import android.view.Choreographer;

import java.util.concurrent.Executor;

/**
 * Runs each task on the next frame callback, not immediately and not on the calling thread.
 */
public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public final void execute(Runnable runnable) {
        // One frame callback is posted per task.
        this.choreographer.postFrameCallback(new FrameCallback(runnable));
    }
}
