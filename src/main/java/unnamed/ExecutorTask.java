package unnamed;

public final class ExecutorTask implements Runnable {
    public final long delay;
    public final TaskOwner owner;

    public ExecutorTask(TaskOwner taskOwner, long delay) {
        this.owner = taskOwner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        // Passes the same owner and delay on as a DelayedTask to owner's executor.
        this.owner.executor.execute(new DelayedTask(this.owner, this.delay));
    }
}
