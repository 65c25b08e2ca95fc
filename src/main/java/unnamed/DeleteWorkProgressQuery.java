package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.annotation.NonNull;

public final class DeleteWorkProgressQuery extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE from WorkProgress where work_spec_id=?";
    }

    public DeleteWorkProgressQuery(RoomDatabase database) {
        super(database);
    }
}
