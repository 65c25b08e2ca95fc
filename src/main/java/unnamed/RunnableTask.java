package unnamed;

import org.jetbrains.annotations.NotNull;

public final class RunnableTask extends SchedulerTask {
    @NotNull
    public final Runnable runnable;

    public RunnableTask(@NotNull Runnable runnable, long j, boolean z) {
        super(j, z);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("Task[");
        sb.append(this.runnable.getClass().getSimpleName());
        sb.append('@');
        // The address tells apart tasks sharing a runnable class.
        sb.append(DebugStrings.hexAddress(this.runnable));
        sb.append(", ");
        sb.append(this.timestamp);
        sb.append(", ");
        // Renders like Task[Name@hex, timestamp, Blocking].
        return StringBuilders.finish(sb, this.isBlocking ? "Blocking" : "Non-blocking", ']');
    }
}
