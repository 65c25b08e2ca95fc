package com.dalnezo.app.android.core.domain.db

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import unnamed.Migration
import androidx.room.RoomOpenDelegate
import unnamed.SignatureDatabaseDelegate
import unnamed.SignatureFileStore
import unnamed.SignatureDao_Impl

class AppDatabase_Impl : AppDatabase() {
    @JvmField
    val _signatureDao: Lazy<SignatureFileStore> = lazy { SignatureDao_Impl(this) }

    /**
     * Only the signatures table is tracked, with no shadow tables or views, so observers hear only
     * of its changes.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "signatures")
    }

    /**
     * Clears just the signatures table; false means no foreign key check is asked for.
     */
    public override fun clearAllTables() {
        super.performClear(false, "signatures")
    }

    /**
     * Lets the open delegate, a class of its own here, start invalidation tracking on open.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    public override fun createOpenDelegate(): RoomOpenDelegate {
        return SignatureDatabaseDelegate(this)
    }

    /**
     * No auto-migrations are declared, so schema changes need migrations supplied elsewhere.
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
        // Converters the signature DAO needs are registered under its class so Room can check they
        // were provided.
        _typeConvertersMap.put(SignatureFileStore::class, SignatureDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * The DAO is built once, on first call, and shared after that.
     */
    public override fun signatureDao(): SignatureFileStore {
        return _signatureDao.value
    }
}
