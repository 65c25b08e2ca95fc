package unnamed

import android.net.Uri
import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.slack.circuit.foundation.NavEvent

// Handles one of several callbacks on the target, selected by kind.
public class EventHandlerFunction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * target and p1 are cast to types fixed by kind; a mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val dialog = target as AddPagesDialog
            val result = p1 as ImageResult?
            if (result != null) {
                val listener = dialog.listener
                if (listener != null) {
                    // Only the first selected URI is passed on; further ones are ignored.
                    val uri = result.uris.firstOrNull()
                    if (uri != null) {
                        listener.onUriSelected(uri)
                    }
                }
            }
            // The dialog is dismissed in every case, including a null result or missing listener.
            dialog.dismiss()
            Unit
        }
        1 -> {
            (target as NavContainer.NavHolder).onCommand(p1 as NavEvent)
            Unit
        }
        2 -> EffectCleanup(target as Owner, 1)
        3 -> {
            (target as ResultCallback3).onResult(p1 as NavEvent)
            Unit
        }
        4 -> (target as Task).call()
        5 -> when (val event = p1 as HomeScreen.HomeScreenState.HomeScreenEvent) {
            is HomeScreen.HomeScreenState.HomeScreenEvent.ChangeTab -> {
                (target as MutableValue).value = event.page
                Unit
            }
        }
        6 -> {
            // Returns the single row with the highest position, or null when the table is empty.
            val statement = (p1 as SQLiteConnection).prepare("SELECT * FROM image_metadata ORDER BY position DESC LIMIT 1")
            try {
                val uriIndex = StatementColumns.columnIndex(statement, "uri")
                val positionIndex = StatementColumns.columnIndex(statement, "position")
                val rotationIndex = StatementColumns.columnIndex(statement, "rotation")
                val filterTypeIndex = StatementColumns.columnIndex(statement, "filterType")
                val polygonIndex = StatementColumns.columnIndex(statement, "polygon")
                if (statement.step()) {
                    val uriText = if (statement.isNull(uriIndex)) null else statement.getText(uriIndex)
                    val uri = if (uriText != null) Uri.parse(uriText) else null
                    // A NULL uri column is treated as corrupt data and throws instead of returning
                    // a row.
                    if (uri == null) {
                        throw IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.")
                    }
                    // Position is stored as a Long and truncated to Int.
                    val position = statement.getLong(positionIndex).toInt()
                    val rotation = ImageMetadataDao.toRotation(statement.getText(rotationIndex))
                    val filterType = ImageMetadataDao.toFilterType(statement.getText(filterTypeIndex))
                    val polygon = PolygonConverter.fromString(statement.getText(polygonIndex))
                    ImageMetadata(uri, position, rotation, filterType, polygon)
                } else {
                    null
                }
            } finally {
                // The statement is closed even when reading or converting a column throws.
                statement.close()
            }
        }
        7 -> {
            val context = p1 as EventDispatch.ActionContext
            val state = target as ProcessingScreenState
            // The timestamp is set only once; later events leave an existing value unchanged.
            if (state.timestamp == null) {
                // Stores the current epoch milliseconds as a string in the copied state.
                context.state = ProcessingScreenState.copyOf(state, null, System.currentTimeMillis().toString(), 111)
            }
            Unit
        }
        8 -> {
            // Loads every document row with no filter, so cost grows with the table.
            val statement = (p1 as SQLiteConnection).prepare("SELECT * FROM smallpdf_document")
            try {
                val idIndex = StatementColumns.columnIndex(statement, "id")
                val nameIndex = StatementColumns.columnIndex(statement, "name")
                val documentTypeIndex = StatementColumns.columnIndex(statement, "documentType")
                val statusIndex = StatementColumns.columnIndex(statement, "status")
                val operationIdIndex = StatementColumns.columnIndex(statement, "operationId")
                val operationTypeIndex = StatementColumns.columnIndex(statement, "operationType")
                val localPathIndex = StatementColumns.columnIndex(statement, "localPath")
                val sizeIndex = StatementColumns.columnIndex(statement, "size")
                val createdAtIndex = StatementColumns.columnIndex(statement, "createdAt")
                val syncStatusIndex = StatementColumns.columnIndex(statement, "syncStatus")
                val remoteTokenIndex = StatementColumns.columnIndex(statement, "remoteToken")
                val scannedIndex = StatementColumns.columnIndex(statement, "scanned")
                val autoUploadIndex = StatementColumns.columnIndex(statement, "autoUpload")
                val localUpdateTimeIndex = StatementColumns.columnIndex(statement, "localUpdateTime")
                val remoteUpdateTimeIndex = StatementColumns.columnIndex(statement, "remoteUpdateTime")
                val documents = ArrayList<SmallpdfDocumentEntity>()
                while (statement.step()) {
                    val id = statement.getLong(idIndex)
                    val name = statement.getText(nameIndex)
                    val documentType = DocumentConverters.toDocumentType(statement.getText(documentTypeIndex))
                    val status = DocumentDaoImpl.toDocumentStatus(statement.getText(statusIndex))
                    // A NULL operationId column is passed to the converter as null rather than
                    // skipped.
                    val operationId = DocumentConverters.toUuid(if (statement.isNull(operationIdIndex)) null else statement.getText(operationIdIndex))
                    val operationType = if (statement.isNull(operationTypeIndex)) null else DocumentDaoImpl.toOperationType(statement.getText(operationTypeIndex))
                    val localPath = if (statement.isNull(localPathIndex)) null else statement.getText(localPathIndex)
                    val size = statement.getLong(sizeIndex)
                    val createdAt = statement.getLong(createdAtIndex)
                    val syncStatus = DocumentDaoImpl.toSyncStatus(statement.getText(syncStatusIndex))
                    val remoteToken = if (statement.isNull(remoteTokenIndex)) null else statement.getText(remoteTokenIndex)
                    // Booleans are stored as integers; any non-zero value reads as true.
                    val scanned = statement.getLong(scannedIndex).toInt() != 0
                    val autoUpload = statement.getLong(autoUploadIndex).toInt() != 0
                    val localUpdateTime = statement.getLong(localUpdateTimeIndex)
                    val remoteUpdateTime = statement.getLong(remoteUpdateTimeIndex)
                    documents.add(SmallpdfDocumentEntity(id, name, documentType, status, operationId, operationType, localPath, size, createdAt, syncStatus, remoteToken, scanned, autoUpload, localUpdateTime, remoteUpdateTime))
                }
                // An empty table yields an empty list, never null.
                documents
            } finally {
                statement.close()
            }
        }
        // Compares the item's key with the target dialog by equality.
        9 -> ((p1 as FadeInFadeOutItem).key == target as Dialog2)
        10 -> {
            (target as ArrayList<String>).add(p1 as String)
            Unit
        }
        else -> when (p1 as ProcessingScreen.ProcessingState.InProgress.InProgressEvent) {
            ProcessingScreen.ProcessingState.InProgress.InProgressEvent.MoveToBackgroundEvent -> {
                (target as DocumentToolPresenter).navigator.navigate(null)
                Unit
            }
        }
    }
}
