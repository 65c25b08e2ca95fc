package unnamed;

public final class ScheduledAttempt implements SyncGuard.Task {
    public final WorkScheduler scheduler;
    public final EventQuery query;
    public final int attempt;

    public ScheduledAttempt(WorkScheduler scheduler, EventQuery query, int attempt) {
        this.scheduler = scheduler;
        this.query = query;
        this.attempt = attempt;
    }

    @Override
    public final Object run() {
        // Re-dispatches the same query with the attempt count raised by one, so attempt 2 goes out
        // as 3.
        scheduler.dispatcher.dispatch(query, attempt + 1);
        return null;
    }
}
