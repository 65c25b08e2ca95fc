package com.dalnezo.app.android.core.domain.db

import androidx.room.InvalidationTracker
import kotlin.reflect.KClass
import unnamed.AppDatabaseOpenDelegate
import unnamed.Migration
import unnamed.OpenDelegate
import unnamed.SignatureDao
import unnamed.SignatureDao_Impl

class AppDatabase_Impl : AppDatabase() {
    @JvmField
    val _signatureDao: Lazy<SignatureDao> = lazy { SignatureDao_Impl(this) }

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

    public override fun createOpenDelegate(): OpenDelegate {
        return AppDatabaseOpenDelegate(this)
    }

    /**
     * No auto-migrations are declared, so schema changes need migrations supplied elsewhere.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<Any>, Any>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        return _autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<Any>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<Any>>()
        return _autoMigrationSpecsSet
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // Converters the signature DAO needs are registered under its class so Room can check they
        // were provided.
        _typeConvertersMap.put(SignatureDao::class, SignatureDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * The DAO is built once, on first call, and shared after that.
     */
    public override fun signatureDao(): SignatureDao {
        return _signatureDao.value
    }
}
