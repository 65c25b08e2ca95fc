package unnamed

import android.content.ContentValues
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import java.util.UUID

internal class Migration7To8(private val context: Context) : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Must run before document_operations is dropped. Deletes preview files under
        // files/documents unless the preview path equals the document's own localPath.
        database.customQuery("SELECT localPath, previewPath FROM document_operations").use {
            val documentsFolder = File(context.filesDir, "documents").apply { mkdirs() }
            while (it.moveToNext()) {
                val previewPath = it.getString("previewPath")
                if (previewPath != null && previewPath != it.getString("localPath")) {
                    File(documentsFolder, previewPath).delete()
                }
            }
        }

        database.execSQL("""CREATE TABLE IF NOT EXISTS smallpdf_document
(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
name TEXT NOT NULL,
documentType TEXT NOT NULL,
status TEXT NOT NULL,
operationId TEXT,
operationType TEXT,
localPath TEXT,
size INTEGER NOT NULL,
remoteToken TEXT,
scanned INTEGER NOT NULL,
autoUpload INTEGER NOT NULL,
createdAt INTEGER NOT NULL)""".trimIndent())
        // Copies documentId into id and mimeType into documentType, and must come before the drop
        // below.
        database.execSQL("""INSERT INTO smallpdf_document (id, name, documentType, status, operationId,
    operationType, localPath, size, remoteToken, scanned, autoUpload, createdAt)
SELECT documentId, name, mimeType, status, operationId, operationType,
    localPath, size, remoteToken, scanned, autoUpload, createdAt
FROM document_operations""".trimIndent())
        database.execSQL("DROP TABLE IF EXISTS document_operations")
        // Starts empty, because the old previews were deleted above.
        database.execSQL("""CREATE TABLE IF NOT EXISTS document_preview
(documentId TEXT NOT NULL,
localPath TEXT NOT NULL,
accessTime INTEGER NOT NULL,
PRIMARY KEY(documentId))""".trimIndent())

        // Old arguments are kept in memory because the table is dropped and recreated with a new
        // schema.
        val arguments = buildList {
            database.customQuery("SELECT * FROM operation_argument").use {
                while (it.moveToNext()) {
                    add(
                        OldOperationArgument(
                            UUID.fromString(it.getString("operationId")),
                            it.getLong("documentId"),
                            it.getInt("order")
                        )
                    )
                }
            }
        }
        database.execSQL("DROP TABLE IF EXISTS operation_argument")
        database.execSQL("""CREATE TABLE IF NOT EXISTS operation_argument
(operationId TEXT NOT NULL,
documentId TEXT NOT NULL,
`order` INTEGER NOT NULL,
PRIMARY KEY(operationId, documentId, `order`))""".trimIndent())
        arguments.forEach { argument ->
            try {
                ContentValues().apply {
                    put("operationId", argument.operationId.toString())
                    // Text id made from the old numeric id plus "_0"; for example, 42 becomes
                    // "42_0".
                    put("documentId", "${argument.documentId}_0")
                    put("'order'", argument.order)
                }.also { values ->
                    if (database.insert("operation_argument", values) == -1L) {
                        throw Exception("Unable to insert operation argument.")
                    }
                }
            } catch (ex: Exception) {
                // A failing row is logged and skipped, so the migration continues without it.
                ErrorLogger.logError(ex, "Unable to migrate old operation argument.")
            }
        }
    }

    data class OldOperationArgument(
        val operationId: UUID,
        val documentId: Long,
        val order: Int
    )
}
