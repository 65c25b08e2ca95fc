package unnamed

import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import java.util.ArrayList
import java.util.UUID

/**
 * Dispatches on kind: 0 handles a multiple-documents event, 1 queries documents by operation id,
 * any other value builds the tools list.
 */
class DocumentQueryLambda2(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The event must be Close or ToolSelected; any other subtype throws
                // NoWhenBranchMatchedException.
                p1 as DocumentsRequest.Content.MultipleDocuments.Event
                val this0 = first as DocumentsPresenter2
                val toolsOptions = second as MutableState<*>
                when (val e = p1) {
                    is DocumentsRequest.Content.MultipleDocuments.Event.Close -> this0.resultListener.onResult(null)
                    is DocumentsRequest.Content.MultipleDocuments.Event.ToolSelected -> this0.onToolSelected(e.tool, toolsOptions.value as SelectedFiles)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> {
                val this0 = first as DocumentDaoImpl
                val operationId = second as UUID
                val connection = p1 as SQLiteConnection
                // Statement is closed by use after the rows are read; the result list is returned
                // from the block.
                val rows = connection.prepare("SELECT * FROM smallpdf_document WHERE operationId = ?").use { rows ->
                    val operationIdText = this0.typeConverters.fromUuid(operationId)
                    // A null converted id binds SQL NULL, and "operationId = NULL" matches no
                    // rows, so the result is then empty.
                    if (operationIdText == null) {
                        rows.bindNull(1)
                    } else {
                        rows.bindText(1, operationIdText)
                    }
                    // Column indexes are resolved once before stepping; a missing column throws
                    // before any row is read.
                    val idIndex = ExecutorPool.getColumnIndexOrThrow(rows, "id")
                    val nameIndex = ExecutorPool.getColumnIndexOrThrow(rows, "name")
                    val documentTypeIndex = ExecutorPool.getColumnIndexOrThrow(rows, "documentType")
                    val statusIndex = ExecutorPool.getColumnIndexOrThrow(rows, "status")
                    val operationIdIndex = ExecutorPool.getColumnIndexOrThrow(rows, "operationId")
                    val operationTypeIndex = ExecutorPool.getColumnIndexOrThrow(rows, "operationType")
                    val localPathIndex = ExecutorPool.getColumnIndexOrThrow(rows, "localPath")
                    val sizeIndex = ExecutorPool.getColumnIndexOrThrow(rows, "size")
                    val createdAtIndex = ExecutorPool.getColumnIndexOrThrow(rows, "createdAt")
                    val syncStatusIndex = ExecutorPool.getColumnIndexOrThrow(rows, "syncStatus")
                    val remoteTokenIndex = ExecutorPool.getColumnIndexOrThrow(rows, "remoteToken")
                    val scannedIndex = ExecutorPool.getColumnIndexOrThrow(rows, "scanned")
                    val autoUploadIndex = ExecutorPool.getColumnIndexOrThrow(rows, "autoUpload")
                    val localUpdateTimeIndex = ExecutorPool.getColumnIndexOrThrow(rows, "localUpdateTime")
                    val remoteUpdateTimeIndex = ExecutorPool.getColumnIndexOrThrow(rows, "remoteUpdateTime")
                    val buffer = ArrayList<SmallpdfDocumentEntity>()
                    while (rows.step()) {
                        val item: SmallpdfDocumentEntity
                        val id = rows.getLong(idIndex)
                        val name = rows.getText(nameIndex)
                        val documentTypeText = rows.getText(documentTypeIndex)
                        val documentType = DocumentTypeConverter.toDocumentType(documentTypeText)
                        val status = DocumentDaoImpl.stringToStatus(rows.getText(statusIndex))
                        // Nullable columns are checked with isNull first so NULL maps to Kotlin
                        // null instead of a read value.
                        val operationIdValue = rows.isNull(operationIdIndex).let { isNull ->
                            if (isNull) null else rows.getText(operationIdIndex)
                        }
                        val rowOperationId = DocumentTypeConverter.toUuid(operationIdValue)
                        val operationType = rows.isNull(operationTypeIndex).let { isNull ->
                            if (isNull) null else DocumentDaoImpl.stringToOperationType(rows.getText(operationTypeIndex))
                        }
                        val localPath = rows.isNull(localPathIndex).let { isNull ->
                            if (isNull) null else rows.getText(localPathIndex)
                        }
                        val size = rows.getLong(sizeIndex)
                        val createdAt = rows.getLong(createdAtIndex)
                        val syncStatus = DocumentDaoImpl.stringToSyncStatus(rows.getText(syncStatusIndex))
                        val remoteToken = if (rows.isNull(remoteTokenIndex)) null else rows.getText(remoteTokenIndex)
                        // Booleans are stored as integers; any nonzero value is true, so 1 and 2
                        // both mean true.
                        val scanned = rows.getLong(scannedIndex).toInt() != 0
                        val autoUpload = rows.getLong(autoUploadIndex).toInt() != 0
                        val localUpdateTime = rows.getLong(localUpdateTimeIndex)
                        val remoteUpdateTime = rows.getLong(remoteUpdateTimeIndex)
                        item = SmallpdfDocumentEntity(id, name, documentType, status, rowOperationId, operationType, localPath, size, createdAt, syncStatus, remoteToken, scanned, autoUpload, localUpdateTime, remoteUpdateTime)
                        buffer.add(item)
                    }
                    buffer
                }
                // Kind 1 returns the list; the other kinds fall through and return Unit.
                return rows
            }

            else -> {
                (p1 as LazyListScope).apply {
                    val state = first as ToolsScreen.ToolsScreenState
                    val toolsViewModel = second as ToolsScreen
                    // Each group emits a header item, one item per tool, then a divider, so two
                    // groups with 3 tools give 10 items.
                    for ((group, tools) in state.tools) {
                        item(null, "group", ComposableContent(1586244017, true, ToolGroupHeader(toolsViewModel, group)))
                        items(tools.size, null, IndexedLambda(ItemContentType(6), tools, 1), ComposableContent(-632812321, true, ToolItemContent(tools, state)))
                        item(contentType = "divider", content = ActionCallback.function2)
                    }
                    Unit
                }
            }
        }
        return Unit
    }
}
