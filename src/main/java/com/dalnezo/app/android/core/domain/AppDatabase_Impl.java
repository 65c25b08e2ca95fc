package com.dalnezo.app.android.core.domain;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import unnamed.DBUtil;
import unnamed.DatabaseConfiguration;
import unnamed.FileUploadDao;
import unnamed.FileUploadDao_Impl;
import unnamed.FrameworkSQLiteDatabase;
import unnamed.InvalidationTracker;
import unnamed.RoomDatabase;
import unnamed.RoomOpenHelper;
import unnamed.StorageFileDao;
import unnamed.StorageFileDao_Impl;
import unnamed.SupportSQLiteDatabase;
import unnamed.SupportSQLiteOpenHelper;
import unnamed.TableInfo;
import unnamed.TemporaryStorageFileDao;
import unnamed.TemporaryStorageFileDao_Impl;

/**
 * Room database holding the files, users and signatures tables, with lazily created DAO
 * singletons.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unsynchronised fast-path read in the getters sees a fully constructed
     * DAO.
     */
    public volatile StorageFileDao _storageFileDao;
    public volatile FileUploadDao _fileUploadDao;
    public volatile TemporaryStorageFileDao _temporaryStorageFileDao;

    @Override // unnamed.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The table names listed here are the ones observers can be invalidated for; a new table
        // must be added here to trigger change notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "files", "users", "signatures");
    }

    @Override // unnamed.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 4; raising it without a matching migration makes the open helper either
        // migrate or fall back according to the configuration.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override // unnamed.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                database.mDelegate.execSQL("CREATE TABLE IF NOT EXISTS `files` (`token` TEXT NOT NULL, `owner` TEXT, `localPath` TEXT, `name` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `scanned` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` TEXT NOT NULL, `thumbnail` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`token`))");
                FrameworkSQLiteDatabase frameworkDatabase = (FrameworkSQLiteDatabase) db;
                frameworkDatabase.mDelegate.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userId` TEXT NOT NULL, `email` TEXT NOT NULL, `subscriptionStatus` TEXT NOT NULL, `activePlan` TEXT, `daysRemaining` INTEGER NOT NULL, `nextBilling` TEXT NOT NULL, `lastPaymentFailed` INTEGER NOT NULL, `last` TEXT, `expirationDate` TEXT, `planId` TEXT, PRIMARY KEY(`userId`))");
                // The signatures key is the pair (type, source), so at most one row exists per
                // type and source combination; token is not unique here.
                frameworkDatabase.mDelegate.execSQL("CREATE TABLE IF NOT EXISTS `signatures` (`token` TEXT NOT NULL, `type` INTEGER NOT NULL, `localPath` TEXT NOT NULL, `color` TEXT NOT NULL, `source` INTEGER NOT NULL, PRIMARY KEY(`type`, `source`))");
                frameworkDatabase.mDelegate.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the schema identity hash; it must equal the first hash passed to
                // RoomOpenHelper below, or an existing database is treated as a different schema
                // on open.
                frameworkDatabase.mDelegate.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a244d2131a889fc9f63027a428a79c6b')");
            }

            @Override // unnamed.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                database.mDelegate.execSQL("DROP TABLE IF EXISTS `files`");
                FrameworkSQLiteDatabase frameworkDatabase = (FrameworkSQLiteDatabase) db;
                frameworkDatabase.mDelegate.execSQL("DROP TABLE IF EXISTS `users`");
                frameworkDatabase.mDelegate.execSQL("DROP TABLE IF EXISTS `signatures`");
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // The loop only null-checks each registered callback; no callback method
                        // is invoked when tables are dropped.
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // unnamed.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // unnamed.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference must be stored before the tracker is initialised and
                // before callbacks run, since both may query through this instance.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // unnamed.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // unnamed.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // FTS sync triggers are removed before migration so that schema changes do not
                // fire them; none are recreated after migration.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // unnamed.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(10);
                // Each column here must mirror the CREATE TABLE statement exactly: the flag is NOT
                // NULL and the number is the primary-key position, 0 meaning not part of the key.
                hashMap.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, 1));
                hashMap.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, 1));
                hashMap.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                hashMap.put("scanned", new TableInfo.Column("scanned", "INTEGER", true, 0, null, 1));
                hashMap.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                TableInfo filesInfo = new TableInfo("files", hashMap, new HashSet(0), new HashSet(0));
                TableInfo filesExisting = TableInfo.read(db, "files");
                // Any difference in column name, type, nullability or key position against the
                // live table rejects the whole schema and reports both versions.
                if (!filesInfo.equals(filesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "files(com.dalnezo.app.android.core.domain.entities.local.StorageFileLocalEntity).\n Expected:\n" + filesInfo + "\n Found:\n" + filesExisting);
                }
                HashMap hashMap2 = new HashMap(10);
                hashMap2.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap2.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                hashMap2.put("subscriptionStatus", new TableInfo.Column("subscriptionStatus", "TEXT", true, 0, null, 1));
                hashMap2.put("activePlan", new TableInfo.Column("activePlan", "TEXT", false, 0, null, 1));
                hashMap2.put("daysRemaining", new TableInfo.Column("daysRemaining", "INTEGER", true, 0, null, 1));
                hashMap2.put("nextBilling", new TableInfo.Column("nextBilling", "TEXT", true, 0, null, 1));
                hashMap2.put("lastPaymentFailed", new TableInfo.Column("lastPaymentFailed", "INTEGER", true, 0, null, 1));
                hashMap2.put("last", new TableInfo.Column("last", "TEXT", false, 0, null, 1));
                hashMap2.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, 1));
                hashMap2.put("planId", new TableInfo.Column("planId", "TEXT", false, 0, null, 1));
                TableInfo usersInfo = new TableInfo("users", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo usersExisting = TableInfo.read(db, "users");
                if (!usersInfo.equals(usersExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(com.dalnezo.app.android.core.domain.entities.local.UserLocalEntity).\n Expected:\n" + usersInfo + "\n Found:\n" + usersExisting);
                }
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                hashMap3.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, 1));
                hashMap3.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, 1));
                hashMap3.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
                // Primary-key position 2 must match the order in PRIMARY KEY(`type`, `source`);
                // swapping the positions fails validation against tables created by
                // createAllTables.
                hashMap3.put("source", new TableInfo.Column("source", "INTEGER", true, 2, null, 1));
                TableInfo signaturesInfo = new TableInfo("signatures", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo signaturesExisting = TableInfo.read(db, "signatures");
                // The check is inverted for the last table so that a match on all three tables
                // yields the single success result; any earlier mismatch has already returned.
                if (signaturesInfo.equals(signaturesExisting)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "signatures(com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity).\n Expected:\n" + signaturesInfo + "\n Found:\n" + signaturesExisting);
            }
        }, "a244d2131a889fc9f63027a428a79c6b", "ea003f274b60bddecac653d8d66ad549");
        // The configuration must carry a context; a null context throws instead of creating a
        // helper.
        Context context = configuration.context;
        String str = configuration.name;
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, str, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // com.dalnezo.app.android.core.domain.AppDatabase
    public FileUploadDao getFileUploadDao() {
        FileUploadDao fileUploadDao;
        if (this._fileUploadDao != null) {
            return this._fileUploadDao;
        }
        synchronized (this) {
            if (this._fileUploadDao == null) {
                this._fileUploadDao = new FileUploadDao_Impl(this);
            }
            fileUploadDao = this._fileUploadDao;
        }
        return fileUploadDao;
    }

    @Override // com.dalnezo.app.android.core.domain.AppDatabase
    public StorageFileDao getStorageFileDao() {
        StorageFileDao storageFileDao;
        if (this._storageFileDao != null) {
            return this._storageFileDao;
        }
        synchronized (this) {
            if (this._storageFileDao == null) {
                this._storageFileDao = new StorageFileDao_Impl(this);
            }
            storageFileDao = this._storageFileDao;
        }
        return storageFileDao;
    }

    @Override // com.dalnezo.app.android.core.domain.AppDatabase
    public TemporaryStorageFileDao getTemporaryStorageFileDao() {
        TemporaryStorageFileDao temporaryStorageFileDao;
        if (this._temporaryStorageFileDao != null) {
            return this._temporaryStorageFileDao;
        }
        synchronized (this) {
            if (this._temporaryStorageFileDao == null) {
                this._temporaryStorageFileDao = new TemporaryStorageFileDao_Impl(this);
            }
            temporaryStorageFileDao = this._temporaryStorageFileDao;
        }
        return temporaryStorageFileDao;
    }
}
