package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase_Impl;

public final class WorkProgressAccessImpl implements WorkProgressAccess {
    public final WorkDatabase_Impl database;
    public final WorkProgressInsertAdapter insertionAdapter;
    public final DeleteWorkProgressQuery deleteAdapter;
    public final WorkProgressUpdateQuery updateAdapter;

    public WorkProgressAccessImpl(@NonNull WorkDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new WorkProgressInsertAdapter(database);
        this.deleteAdapter = new DeleteWorkProgressQuery(database);
        this.updateAdapter = new WorkProgressUpdateQuery(database);
    }

    @Override // unnamed.WorkProgressAccess
    public final void delete(String str) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        DeleteWorkProgressQuery divider_horizontal = this.deleteAdapter;
        SupportSQLiteStatement divider_bin = divider_horizontal.acquire();
        divider_bin.bindString(1, str);
        try {
            database.beginTransaction();
            try {
                divider_bin.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            divider_horizontal.release(divider_bin);
        }
    }

    @Override // unnamed.WorkProgressAccess
    public final void update() {
        RoomDatabase divider_horizontal = this.database;
        divider_horizontal.assertNotSuspendingTransaction();
        WorkProgressUpdateQuery divider_shape = this.updateAdapter;
        SupportSQLiteStatement divider_bin = divider_shape.acquire();
        try {
            divider_horizontal.beginTransaction();
            try {
                divider_bin.executeUpdateDelete();
                divider_horizontal.setTransactionSuccessful();
            } finally {
                divider_horizontal.endTransaction();
            }
        } finally {
            divider_shape.release(divider_bin);
        }
    }

    @Override // unnamed.WorkProgressAccess
    public final void insert(WorkProgressEntity specVar) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.insertionAdapter.insert(specVar);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
