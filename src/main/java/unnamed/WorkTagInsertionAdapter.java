package unnamed;

import androidx.annotation.NonNull;

public final class WorkTagInsertionAdapter extends EntityInserter {

  public WorkTagInsertionAdapter(SqlDatabase database) {
    super(database);
  }

  @Override
  public final @NonNull String createQuery() {
    // OR IGNORE skips a row that violates a constraint rather than failing the insert.
    return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
  }

  @Override
  public final void bind(@NonNull SqlStatement statement, @NonNull Object entity) {
    WorkTagEntry entry = (WorkTagEntry) entity;
    // Bind indexes are one-based and follow the column order tag, work_spec_id.
    statement.bindString(1, entry.tag);
    statement.bindString(2, entry.workSpecId);
  }
}
