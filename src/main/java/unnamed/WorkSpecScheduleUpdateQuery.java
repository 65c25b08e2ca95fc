package unnamed;

import androidx.annotation.NonNull;

/**
 * Statement that sets one work spec's next schedule time override.
 */
public final class WorkSpecScheduleUpdateQuery extends SharedStatement {
    public WorkSpecScheduleUpdateQuery(final LocalDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // Binds the override time as the first argument and the work spec id as the second.
        return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
    }
}
