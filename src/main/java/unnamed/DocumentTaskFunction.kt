package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.DocumentPreviewEntity
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity

/**
 * One callable whose behaviour is chosen by kind; target is the captured value and arg the call
 * argument. Each branch casts both, so a mismatched pairing fails with ClassCastException at call
 * time.
 */
class DocumentTaskFunction(
        val target: Any?,
        val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                (arg as ProgressListener).onProgress((target as Function0<Number>).invoke().toFloat())
                Unit
            }
            1 -> {
                val stateHolder = arg as StateMachine.ActionContext
                val selectionState = target as ItemSelectionState
                val images = selectionState.images
                // Throws IndexOutOfBoundsException when selectedIndex is outside images, including
                // when images is empty.
                val currentImage = images[selectionState.selectedIndex]
                stateHolder.state = ImagePreviewState(
                    images,
                    selectionState.selectedIndex,
                    selectionState.documentName,
                    false,
                    currentImage,
                )
                Unit
            }
            2 -> {
                val store = target as DocumentPreviewStore
                val db = arg as SQLiteConnection
                val cursor = db.query("SELECT * FROM document_preview")
                val tempList = mutableListOf<DocumentPreviewEntity>()
                try {
                    // Column indexes are resolved once before the loop; a missing column throws
                    // before any row is read.
                    val idIndex = cursor.getColumnIndexOrThrow("documentId")
                    val pathIndex = cursor.getColumnIndexOrThrow("localPath")
                    val updatedIndex = cursor.getColumnIndexOrThrow("updatedTime")
                    val accessIndex = cursor.getColumnIndexOrThrow("accessTime")
                    while (cursor.next()) {
                        // A row whose documentId converts to null aborts the whole query with
                        // IllegalStateException; no partial list is returned.
                        val docId = store.typeConverters.toDocumentId(cursor.getString(idIndex))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.dalnezo.app.android.document.entities.local.DocumentId', but it was NULL.")
                        val path = cursor.getString(pathIndex)
                        val updated = cursor.getLong(updatedIndex)
                        val accessed = cursor.getLong(accessIndex)
                        tempList.add(
                            DocumentPreviewEntity(
                                documentId = docId,
                                localPath = path,
                                updatedTime = updated,
                                accessTime = accessed,
                            ),
                        )
                    }
                } finally {
                    // Closing in finally releases the cursor even when a column lookup or
                    // conversion throws.
                    cursor.close()
                }
                tempList
            }
            3 -> {
                val stateHolder = arg as StateMachine.ActionContext
                val pageState = target as PageListState
                // Pages only take over the document name while cropping is not yet complete.
                val mappedPages = if (!pageState.isCropEditComplete) {
                    pageState.pages.map { it.copy(documentName = pageState.documentName) }
                } else {
                    pageState.pages
                }

                stateHolder.state = pageState.copy(
                    pages = mappedPages,
                    selectedIndex = pageState.selectedIndex,
                    documentName = pageState.documentName,
                    isCropEditComplete = !pageState.isCropEditComplete,
                )
                Unit
            }
            4 -> {
                val stateHolder = arg as StateMachine.ActionContext
                val currentState = target as DiscardImagesCaptureState
                stateHolder.state = EditorViewState(
                    images = currentState.allImages,
                    toolMode = ToolMode.Default,
                    dialogOption = null,
                    isAutoDetectEnabled = currentState.isAutoDetectEnabled,
                    isQuickPreviewEnabled = currentState.isQuickPreviewEnabled,
                    isFlashlightEnabled = currentState.isFlashlightEnabled,
                    isImagePreviewTooltipVisible = currentState.isImagePreviewTooltipVisible,
                    isScanTooltipVisible = currentState.isScanTooltipVisible,
                    isQuickPreviewModeTooltipVisible = currentState.isQuickPreviewModeTooltipVisible,
                )
                Unit
            }
            5 -> {
                val output = arg as DocumentOutput
                val outputTarget = target as OutputTarget
                // The result of withOutput is returned unchanged; this is the only branch besides
                // the two queries that returns something other than Unit.
                OutputUtils.withOutput(outputTarget, OutputFunction(5, output, outputTarget))
            }
            6 -> {
                val answer = arg as UserAnswer
                (target as QuestionFlow.Step).handler.invoke(QuestionFlow.Event.Answer(answer))
                Unit
            }
            else -> {
                val dao = target as DocumentDaoImpl
                val db = arg as SQLiteConnection
                // Rows with a null remoteToken never reach this loop, yet the column is still read
                // null-safely below.
                val cursor = db.query("SELECT * FROM smallpdf_document WHERE remoteToken IS NOT NULL")
                val tempList = mutableListOf<SmallpdfDocumentEntity>()
                try {
                    val idIndex = cursor.getColumnIndexOrThrow("id")
                    val nameIndex = cursor.getColumnIndexOrThrow("name")
                    val typeIndex = cursor.getColumnIndexOrThrow("documentType")
                    val statusIndex = cursor.getColumnIndexOrThrow("status")
                    val operationIdIndex = cursor.getColumnIndexOrThrow("operationId")
                    val operationTypeIndex = cursor.getColumnIndexOrThrow("operationType")
                    val pathIndex = cursor.getColumnIndexOrThrow("localPath")
                    val sizeIndex = cursor.getColumnIndexOrThrow("size")
                    val createdIndex = cursor.getColumnIndexOrThrow("createdAt")
                    val syncStatusIndex = cursor.getColumnIndexOrThrow("syncStatus")
                    val remoteTokenIndex = cursor.getColumnIndexOrThrow("remoteToken")
                    val scannedIndex = cursor.getColumnIndexOrThrow("scanned")
                    val autoUploadIndex = cursor.getColumnIndexOrThrow("autoUpload")
                    val localUpdateIndex = cursor.getColumnIndexOrThrow("localUpdateTime")
                    val remoteUpdateIndex = cursor.getColumnIndexOrThrow("remoteUpdateTime")
                    while (cursor.next()) {
                        val documentId = cursor.getLong(idIndex)
                        val name = cursor.getString(nameIndex)
                        val fileType = dao.typeConverters.toFileType(cursor.getString(typeIndex))
                        val status = dao.stringToStatus(cursor.getString(statusIndex))
                        // Nullable columns are checked with isNull first, since the raw getters
                        // cannot report a stored null.
                        val operationId = if (cursor.isNull(operationIdIndex)) null else cursor.getString(operationIdIndex)
                        val operationUuid = dao.typeConverters.toUuid(operationId)
                        val operationType = if (cursor.isNull(operationTypeIndex)) null else dao.stringToOperationType(cursor.getString(operationTypeIndex))
                        val localPath = if (cursor.isNull(pathIndex)) null else cursor.getString(pathIndex)
                        val size = cursor.getLong(sizeIndex)
                        val createdAt = cursor.getLong(createdIndex)
                        val syncStatus = dao.stringToSyncStatus(cursor.getString(syncStatusIndex))
                        val remoteToken = if (cursor.isNull(remoteTokenIndex)) null else cursor.getString(remoteTokenIndex)
                        // Integer columns are stored as 0 or 1; any nonzero value reads as true.
                        val scanned = cursor.getLong(scannedIndex).toInt() != 0
                        val autoUpload = cursor.getLong(autoUploadIndex).toInt() != 0
                        val localUpdateTime = cursor.getLong(localUpdateIndex)
                        val remoteUpdateTime = cursor.getLong(remoteUpdateIndex)

                        tempList.add(
                            SmallpdfDocumentEntity(
                                id = documentId,
                                name = name,
                                documentType = fileType,
                                status = status,
                                operationId = operationUuid,
                                operationType = operationType,
                                localPath = localPath,
                                size = size,
                                createdAt = createdAt,
                                syncStatus = syncStatus,
                                remoteToken = remoteToken,
                                scanned = scanned,
                                autoUpload = autoUpload,
                                localUpdateTime = localUpdateTime,
                                remoteUpdateTime = remoteUpdateTime,
                            ),
                        )
                    }
                } finally {
                    // Same cleanup as the preview query: the cursor is closed whether or not row
                    // mapping succeeds.
                    cursor.close()
                }
                tempList
            }
        }
    }
}
