package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dalnezo.app.android.document.db.DocumentDatabase_Impl

/**
 * Room schema version 15; the identity hash must match the one written to room_master_table or the
 * schema is treated as changed.
 */
class DocumentDatabaseOpenDelegate(
    val database: DocumentDatabase_Impl,
) : RoomOpenDelegate(
    version = 15,
    identityHash = "398e7924d774bf6b13f96e6cf1f9c102",
    legacyIdentityHash = "0cfab6b869684879c3fa11fcc04db997",
) {
    override fun createAllTables(connection: SQLiteConnection) {
        // These statements must stay identical to the column lists checked in validateSchema, or
        // validation fails on a newly created database.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `smallpdf_document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `documentType` TEXT NOT NULL, `status` TEXT NOT NULL, `operationId` TEXT, `operationType` TEXT, `localPath` TEXT, `size` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `remoteToken` TEXT, `scanned` INTEGER NOT NULL, `autoUpload` INTEGER NOT NULL, `localUpdateTime` INTEGER NOT NULL, `remoteUpdateTime` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `temporary_document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `documentType` TEXT NOT NULL, `localPath` TEXT NOT NULL, `size` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
        // The composite key on operationId, documentId and order allows the same document to
        // appear more than once in an operation at different positions.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `operation_argument` (`operationId` TEXT NOT NULL, `documentId` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`operationId`, `documentId`, `order`))")
        // Previews are keyed by document and update time, so one document can have several preview
        // rows, one for each updatedTime.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `document_preview` (`documentId` TEXT NOT NULL, `localPath` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, `accessTime` INTEGER NOT NULL, PRIMARY KEY(`documentId`, `updatedTime`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row with id 42 holds the identity hash; INSERT OR REPLACE keeps a single row when it
        // is rewritten.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '398e7924d774bf6b13f96e6cf1f9c102')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Only the four entity tables are dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `smallpdf_document`")
        connection.execSQL("DROP TABLE IF EXISTS `temporary_document`")
        connection.execSQL("DROP TABLE IF EXISTS `operation_argument`")
        connection.execSQL("DROP TABLE IF EXISTS `document_preview`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // The invalidation tracker is set up on every open, so table change tracking covers the
        // database as it is.
        database.initInvalidationTracker(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before the upgrade proceeds.
        dropFtsSyncTriggers(connection)
    }

    /**
     * Compares each expected table against what TableInfo.read finds in the database and stops at
     * the first mismatch, reporting expected and found. The order of the checks only decides which
     * mismatch is reported.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val existingColumnsSmallpdfDocument = LinkedHashMap<String, TableInfo.Column>()
        // primaryKeyPosition 1 marks id as the only primary key column; 0 on the other columns
        // means they are not part of the key.
        existingColumnsSmallpdfDocument.put("id", TableInfo.Column(name = "id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("name", TableInfo.Column(name = "name", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("documentType", TableInfo.Column(name = "documentType", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("status", TableInfo.Column(name = "status", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        // operationId, operationType, localPath and remoteToken are the only nullable columns
        // here, matching the columns without NOT NULL in onCreate.
        existingColumnsSmallpdfDocument.put("operationId", TableInfo.Column(name = "operationId", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("operationType", TableInfo.Column(name = "operationType", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("localPath", TableInfo.Column(name = "localPath", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("size", TableInfo.Column(name = "size", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("createdAt", TableInfo.Column(name = "createdAt", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("syncStatus", TableInfo.Column(name = "syncStatus", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("remoteToken", TableInfo.Column(name = "remoteToken", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("scanned", TableInfo.Column(name = "scanned", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("autoUpload", TableInfo.Column(name = "autoUpload", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("localUpdateTime", TableInfo.Column(name = "localUpdateTime", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsSmallpdfDocument.put("remoteUpdateTime", TableInfo.Column(name = "remoteUpdateTime", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        // No foreign keys or indices are expected, so adding either to the table without updating
        // these sets would fail validation.
        val existingForeignKeysSmallpdfDocument = LinkedHashSet<TableInfo.ForeignKey>()
        val existingIndicesSmallpdfDocument = LinkedHashSet<TableInfo.Index>()
        val infoSmallpdfDocument = TableInfo("smallpdf_document", existingColumnsSmallpdfDocument, existingForeignKeysSmallpdfDocument, existingIndicesSmallpdfDocument)
        val fromDatabaseSmallpdfDocument = TableInfo.read(connection, "smallpdf_document")
        if (!infoSmallpdfDocument.equals(fromDatabaseSmallpdfDocument)) {
            return ValidationResult(false, "smallpdf_document(com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity).\n Expected:\n" + infoSmallpdfDocument + "\n Found:\n" + fromDatabaseSmallpdfDocument)
        }
        val existingColumnsTemporaryDocument = LinkedHashMap<String, TableInfo.Column>()
        existingColumnsTemporaryDocument.put("id", TableInfo.Column(name = "id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
        existingColumnsTemporaryDocument.put("name", TableInfo.Column(name = "name", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsTemporaryDocument.put("documentType", TableInfo.Column(name = "documentType", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        // localPath is NOT NULL here, unlike the nullable localPath in smallpdf_document.
        existingColumnsTemporaryDocument.put("localPath", TableInfo.Column(name = "localPath", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsTemporaryDocument.put("size", TableInfo.Column(name = "size", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsTemporaryDocument.put("createdAt", TableInfo.Column(name = "createdAt", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        val existingForeignKeysTemporaryDocument = LinkedHashSet<TableInfo.ForeignKey>()
        val existingIndicesTemporaryDocument = LinkedHashSet<TableInfo.Index>()
        val infoTemporaryDocument = TableInfo("temporary_document", existingColumnsTemporaryDocument, existingForeignKeysTemporaryDocument, existingIndicesTemporaryDocument)
        val fromDatabaseTemporaryDocument = TableInfo.read(connection, "temporary_document")
        if (!infoTemporaryDocument.equals(fromDatabaseTemporaryDocument)) {
            return ValidationResult(false, "temporary_document(com.dalnezo.app.android.document.entities.local.TemporaryDocumentEntity).\n Expected:\n" + infoTemporaryDocument + "\n Found:\n" + fromDatabaseTemporaryDocument)
        }
        val existingColumnsOperationArgument = LinkedHashMap<String, TableInfo.Column>()
        // Positions 1 to 3 give the column order of the composite primary key, which must match
        // PRIMARY KEY(`operationId`, `documentId`, `order`).
        existingColumnsOperationArgument.put("operationId", TableInfo.Column(name = "operationId", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
        existingColumnsOperationArgument.put("documentId", TableInfo.Column(name = "documentId", type = "TEXT", notNull = true, primaryKeyPosition = 2, defaultValue = null, createdFrom = 1))
        existingColumnsOperationArgument.put("order", TableInfo.Column(name = "order", type = "INTEGER", notNull = true, primaryKeyPosition = 3, defaultValue = null, createdFrom = 1))
        val existingForeignKeysOperationArgument = LinkedHashSet<TableInfo.ForeignKey>()
        val existingIndicesOperationArgument = LinkedHashSet<TableInfo.Index>()
        val infoOperationArgument = TableInfo("operation_argument", existingColumnsOperationArgument, existingForeignKeysOperationArgument, existingIndicesOperationArgument)
        val fromDatabaseOperationArgument = TableInfo.read(connection, "operation_argument")
        if (!infoOperationArgument.equals(fromDatabaseOperationArgument)) {
            return ValidationResult(false, "operation_argument(com.dalnezo.app.android.document.entities.local.OperationArgumentEntity).\n Expected:\n" + infoOperationArgument + "\n Found:\n" + fromDatabaseOperationArgument)
        }
        val existingColumnsDocumentPreview = LinkedHashMap<String, TableInfo.Column>()
        // documentId is key position 1 and updatedTime position 2, matching PRIMARY
        // KEY(`documentId`, `updatedTime`).
        existingColumnsDocumentPreview.put("documentId", TableInfo.Column(name = "documentId", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
        existingColumnsDocumentPreview.put("localPath", TableInfo.Column(name = "localPath", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        existingColumnsDocumentPreview.put("updatedTime", TableInfo.Column(name = "updatedTime", type = "INTEGER", notNull = true, primaryKeyPosition = 2, defaultValue = null, createdFrom = 1))
        existingColumnsDocumentPreview.put("accessTime", TableInfo.Column(name = "accessTime", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
        val existingForeignKeysDocumentPreview = LinkedHashSet<TableInfo.ForeignKey>()
        val existingIndicesDocumentPreview = LinkedHashSet<TableInfo.Index>()
        val infoDocumentPreview = TableInfo("document_preview", existingColumnsDocumentPreview, existingForeignKeysDocumentPreview, existingIndicesDocumentPreview)
        val fromDatabaseDocumentPreview = TableInfo.read(connection, "document_preview")
        if (!infoDocumentPreview.equals(fromDatabaseDocumentPreview)) {
            return ValidationResult(false, "document_preview(com.dalnezo.app.android.document.entities.local.DocumentPreviewEntity).\n Expected:\n" + infoDocumentPreview + "\n Found:\n" + fromDatabaseDocumentPreview)
        }
        // Every table matched, so no error message is returned.
        return ValidationResult(true, null)
    }
}
