package com.dalnezo.app.android.core.domain.documents.storage.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import unnamed.DocumentsDatabaseOpenDelegate
import unnamed.Migration

class DocumentsDatabase_Impl : DocumentsDatabase() {
    @JvmField
    val _documentDao: Lazy<DocumentDao> = lazy { LocalDocumentStorage(this) }

    /**
     * Only the documents table is tracked, with no shadow tables or views, so flows from the DAO
     * react only to it.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "documents")
    }

    /**
     * Empties only the documents table; false means no foreign key check is asked for.
     */
    public override fun clearAllTables() {
        super.performClear(false, "documents")
    }

    public override fun createOpenDelegate(): RoomOpenDelegate {
        return DocumentsDatabaseOpenDelegate(this)
    }

    /**
     * No auto-migrations exist, so a schema change needs a migration supplied by hand.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        return _autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // Registers the DAO's required converters so Room can verify they were provided when
        // building the database.
        _typeConvertersMap.put(DocumentDao::class, emptyList())
        return _typeConvertersMap
    }

    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * The DAO is created lazily on first call and reused.
     */
    public override fun documentDao(): DocumentDao {
        return _documentDao.value
    }
}
