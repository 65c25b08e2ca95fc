package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

/**
 * Keeps a reference to the work database.
 */
public final class WorkDatabaseHolder {
    public final WorkDatabase workDatabase;

    public WorkDatabaseHolder(@NonNull WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
