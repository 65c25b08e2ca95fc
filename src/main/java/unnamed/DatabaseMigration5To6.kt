package unnamed

import android.content.ContentValues
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

internal class MIGRATION_5_6(
    private val fileRepository: DocumentStorage
) : Migration(5, 6) {

    data class StorageFileLocalEntityV5(
        val token: String,
        val localPath: String?,
        val name: String,
        val createdAt: String,
        val scanned: Boolean,
        val size: Long,
        val type: String,
        val status: String
    )

    @Throws(IOException::class)
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS document_operations
(documentId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
name TEXT NOT NULL,
mimeType TEXT NOT NULL,
localPath TEXT,
remoteToken TEXT,
scanned INTEGER NOT NULL,
status TEXT NOT NULL,
autoUpload INTEGER NOT NULL,
previewPath TEXT,
createdAt INTEGER NOT NULL,
size INTEGER NOT NULL,
operationId TEXT,
operationType TEXT)"""
        )
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS operation_argument
(operationId TEXT NOT NULL,
documentId INTEGER NOT NULL,
`order` INTEGER NOT NULL,
PRIMARY KEY(operationId, documentId, `order`))"""
        )

        /**
         * All rows are read into memory first, so the cursor is closed before any inserts run.
         */
        val old = buildList {
            database.rawQuery(
                """SELECT token, localPath, name, createdAt, scanned, size, type, status FROM files WHERE status IS NOT "DELETED""""
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // A missing token becomes a random UUID. Its string has no dot, so it is never
                    // kept as remoteToken.
                    val token = cursor.getString("token") ?: UUID.randomUUID().toString()
                    val localPath = cursor.getString("localPath")
                    val name = cursor.getString("name") ?: ""
                    val createdAt = cursor.getString("createdAt") ?: ""
                    val scanned = cursor.getInt(cursor.columnIndex("scanned")) == 1
                    val size = cursor.getLong("size")
                    val type = cursor.getString("type") ?: ""
                    val status = cursor.getString("status") ?: ""

                    add(StorageFileLocalEntityV5(token, localPath, name, createdAt, scanned, size, type, status))
                }
            }
        }

        old.forEach { oldFile ->
            try {
                // Copy the old file through the repository; null when that fails
                val newLocalPath = oldFile.localPath?.let {
                    val file = File(it)
                    // If the copy fails, localPath becomes null but the row is still inserted.
                    runCatching { runBlocking(EmptyCoroutineContext) { fileRepository.copyToDocuments(file) } }.getOrNull()
                }

                // Only tokens containing a dot are carried over as remote tokens
                val remoteToken = oldFile.token.takeIf { it.contains(".") }

                val autoUpload = false
                val previewPath: String? = null

                // Seconds are converted to milliseconds, so 1_700_000_000 s becomes
                // 1_700_000_000_000 ms. Any sub-second part is dropped.
                val createdAtMillis = DateTimeParser.parse(oldFile.createdAt, TimeZones.UTC).toEpochSecond() * 1000

                val values = ContentValues()
                values.put("name", oldFile.name)
                values.put("mimeType", oldFile.type)
                values.put("localPath", newLocalPath)
                values.put("remoteToken", remoteToken)
                values.put("scanned", oldFile.scanned)
                values.put("status", "CREATED")
                values.put("autoUpload", autoUpload)
                values.put("previewPath", previewPath)
                values.put("createdAt", createdAtMillis)
                values.put("size", oldFile.size)

                // insert returns -1 on failure. Throwing sends it to the per-row log below.
                if (database.insert("document_operations", values) == -1L) {
                    throw Exception("Unable to insert document.")
                }
            } catch (e: Exception) {
                // A failed row is logged and skipped, so the rest still migrate. Its data is lost
                // once files is dropped.
                ErrorLogger.log(e, "Unable to migrate old document.")
            }
        }

        /**
         * This runs even if some rows failed to migrate.
         */
        database.execSQL("DROP TABLE IF EXISTS `files`")
    }
}
