package com.dalnezo.app.android.document.db

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import unnamed.BaseDocumentDao
import unnamed.DocumentDatabaseOpenDelegate
import unnamed.DocumentPreviewRepository
import unnamed.Migration
import unnamed.OperationArgumentRepository
import unnamed.RoomDaoBase
import unnamed.RoomOpenDelegate

class DocumentDatabase_Impl : DocumentDatabase() {
    /**
     * Each DAO is built once on first access and then reused for the life of this database
     * instance.
     */
    private val _documentDao by lazy {
        DocumentDao_Impl(this)
    }

    override val documentDao: BaseDocumentDao
        get() = _documentDao

    private val _documentPreviewDao by lazy {
        DocumentPreviewDao_Impl(this)
    }

    override val documentPreviewDao: DocumentPreviewRepository
        get() = _documentPreviewDao

    private val _temporaryDocumentDao by lazy {
        TemporaryDocumentDao_Impl(this)
    }

    override val temporaryDocumentDao: RoomDaoBase
        get() = _temporaryDocumentDao

    private val _operationArgumentDao by lazy {
        OperationArgumentDao_Impl(this)
    }

    override val operationArgumentDao: OperationArgumentRepository
        get() = _operationArgumentDao

    /**
     * The table names listed here must match the entity tables, or queries on an unlisted table
     * never trigger invalidation.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "smallpdf_document", "temporary_document", "operation_argument", "document_preview")

    override fun createOpenDelegate(): RoomOpenDelegate = DocumentDatabaseOpenDelegate(this)

    /**
     * Passing false clears rows without enforcing foreign keys first; the same four tables as the
     * tracker must be listed.
     */
    public override fun clearAllTables(): Unit = performClear(false, "smallpdf_document", "temporary_document", "operation_argument", "document_preview")

    /**
     * No auto-migrations are declared, so schema changes need explicit migrations.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList<Migration>()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()

    /**
     * Room checks this map to confirm each DAO's converters are registered; each DAO maps to an
     * empty list.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // None of the DAOs needs a type converter.
        _typeConvertersMap.put(BaseDocumentDao::class, emptyList())
        _typeConvertersMap.put(DocumentPreviewRepository::class, emptyList())
        _typeConvertersMap.put(RoomDaoBase::class,
            emptyList())
        _typeConvertersMap.put(OperationArgumentRepository::class,
            emptyList())
        return _typeConvertersMap
    }

    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
