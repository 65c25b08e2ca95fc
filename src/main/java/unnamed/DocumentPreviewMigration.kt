package unnamed

import android.content.ContentValues
import android.database.Cursor
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.models.DocumentLocation
import java.io.IOException
import org.intellij.lang.annotations.Language

internal object DocumentPreviewMigration : Migration(12, 13) {

    @Throws(IOException::class)
    override fun migrate(database: SupportSQLiteDatabase) {
        // Old rows are read into memory before the drop. Rows with an unparsable id or a null path
        // are skipped.
        val oldPreviews = buildList {
            database.query("SELECT * FROM document_preview").use { cursor ->
                while (cursor.moveToNext()) {
                    readDocumentPreview(cursor)?.let(::add)
                }
            }
        }

        // Every row not already held in oldPreviews is lost here.
        database.execSQL("DROP TABLE IF EXISTS document_preview")

        @Language("SQL")
        val sql = """            CREATE TABLE IF NOT EXISTS document_preview (
            localPath TEXT NOT NULL,
            updatedTime INTEGER NOT NULL,
            documentId TEXT NOT NULL,
            accessTime INTEGER NOT NULL,
            PRIMARY KEY(documentId, updatedTime))"""
        database.execSQL(sql)

        // A failed row is logged and skipped, so one bad preview does not abort the rest of the
        // migration.
        oldPreviews.forEach {
            try {
                val values = ContentValues().apply {
                    put("localPath", it.localPath)
                    // Both timestamps restart at zero. The old accessTime is read but not carried
                    // over.
                    put("updatedTime", 0L)
                    // The id is flattened back to "<id>_<location ordinal>", for example id 42 at
                    // ordinal 1 becomes "42_1".
                    put("documentId", "${it.documentId.id}_${it.documentId.location.ordinal}")
                    put("accessTime", 0L)
                }

                if (database.insert("document_preview", values) == -1L) {
                    throw Exception("Unable to insert document preview.")
                }
            } catch (e: Exception) {
                ErrorLogger.log(e, "Unable to migrate old document previews.")
            }
        }
    }

    fun readDocumentPreview(cursor: Cursor): OldDocumentPreview? {
        // Stored ids have the form "<id>_<location ordinal>"
        val id: DocumentId = cursor.getStringOrNullByName("documentId")?.run {
            // A non-numeric part makes toInt or toLong throw. A missing part or an out-of-range
            // ordinal yields null, and the row is skipped.
            val split = split("_")
            split.getOrNull(1)?.let { locationIndex ->
                val location = DocumentLocation.values().getOrNull(locationIndex.toInt())
                val documentId = split.getOrNull(0)?.toLong() ?: return@let null
                location?.let { DocumentId(documentId, it) }
            }
        } ?: return null
        val path: String = cursor.getStringOrNullByName("localPath") ?: return null
        val time: Long = cursor.getLongByName("accessTime")

        return OldDocumentPreview(
            documentId = id,
            localPath = path,
            accessTime = time
        )
    }

    data class OldDocumentPreview(
        val documentId: DocumentId,
        val localPath: String,
        val accessTime: Long,
    )
}
