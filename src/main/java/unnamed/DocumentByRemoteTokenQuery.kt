package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.OperationType
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import java.util.UUID

class DocumentByRemoteTokenQuery(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        // kind selects the behaviour; first and second are cast to different types per branch, so
        // they must match the kind given at construction.
        when (kind) {
            0 -> {
                val scope = p1 as EventHandlerBuilder.Scope
                (first as DocumentsController).invalidate()
                // Invalidates the controller first, then publishes a copy of the state so
                // observers see a new instance.
                scope.state = (second as DocumentsUiState).copy()
                return Unit
            }
            1 -> {
                p1 as UpdateEvent
                // The event itself is only type-checked; its contents are not used.
                return FlowHelpers.transform(first as ValueFlow, SwitchLambda(second as ItemSource, 4))
            }
            else -> {
                val token = first as String
                val dao = second as DocumentDaoImpl
                val connection = p1 as SQLiteConnection
                // Looks up at most one document by remote token; null is returned when no row
                // matches.
                val prepare = connection.prepare(
                    "SELECT * FROM smallpdf_document WHERE remoteToken = ? LIMIT 1"
                )
                // The finally block closes the statement on every path, including when a column
                // lookup or conversion throws.
                try {
                    prepare.bindText(1, token)
                    // Each lookup throws if the column is missing, so a schema that renames a
                    // column fails here before any row is read.
                    val _columnIndexOfId = AppUtils2.getColumnIndexOrThrow(prepare, "id")
                    val _columnIndexOfName = AppUtils2.getColumnIndexOrThrow(prepare, "name")
                    val _columnIndexOfDocumentType = AppUtils2.getColumnIndexOrThrow(prepare, "documentType")
                    val _columnIndexOfStatus = AppUtils2.getColumnIndexOrThrow(prepare, "status")
                    val _columnIndexOfOperationId = AppUtils2.getColumnIndexOrThrow(prepare, "operationId")
                    val _columnIndexOfOperationType = AppUtils2.getColumnIndexOrThrow(
                        prepare,
                        "operationType"
                    )
                    val _columnIndexOfLocalPath = AppUtils2.getColumnIndexOrThrow(prepare, "localPath")
                    val _columnIndexOfSize = AppUtils2.getColumnIndexOrThrow(prepare, "size")
                    val _columnIndexOfCreatedAt = AppUtils2.getColumnIndexOrThrow(prepare, "createdAt")
                    val _columnIndexOfSyncStatus = AppUtils2.getColumnIndexOrThrow(prepare, "syncStatus")
                    val _columnIndexOfRemoteToken = AppUtils2.getColumnIndexOrThrow(
                        prepare,
                        "remoteToken"
                    )
                    // The entity field isScanned is stored in the column named scanned, and
                    // autoUploadInProgress in autoUpload.
                    val _columnIndexOfIsScanned = AppUtils2.getColumnIndexOrThrow(prepare, "scanned")
                    val _columnIndexOfAutoUploadInProgress = AppUtils2.getColumnIndexOrThrow(
                        prepare,
                        "autoUpload"
                    )
                    val _columnIndexOfLocalUpdateTime = AppUtils2.getColumnIndexOrThrow(
                        prepare,
                        "localUpdateTime"
                    )
                    val _columnIndexOfRemoteUpdateTime = AppUtils2.getColumnIndexOrThrow(
                        prepare,
                        "remoteUpdateTime"
                    )
                    val _result: SmallpdfDocumentEntity?
                    if (prepare.step()) {
                        val _tmpId: Long
                        _tmpId = prepare.getLong(_columnIndexOfId)
                        val _tmpName: String
                        // name, documentType, status and syncStatus are read without a null check,
                        // so those columns are expected to be non-null.
                        _tmpName = prepare.getText(_columnIndexOfName)
                        val _tmpDocumentType: FileType
                        val _tmp: String
                        _tmp = prepare.getText(_columnIndexOfDocumentType)
                        _tmpDocumentType = dao.documentTypeConverter.toFileType(_tmp)
                        val _tmpStatus: DocumentEntityStatus
                        val _tmp_1: String
                        _tmp_1 = prepare.getText(_columnIndexOfStatus)
                        _tmpStatus = DocumentDaoImpl.stringToStatus(_tmp_1)
                        val _tmpOperationId: UUID?
                        val _tmp_2: String?
                        if (prepare.isNull(_columnIndexOfOperationId)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = prepare.getText(_columnIndexOfOperationId)
                        }
                        // A null operationId is passed on to the converter, which decides what
                        // null maps to.
                        _tmpOperationId = dao.documentTypeConverter.toUuid(_tmp_2)
                        val _tmpOperationType: OperationType?
                        val _tmp_3: String?
                        if (prepare.isNull(_columnIndexOfOperationType)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = prepare.getText(_columnIndexOfOperationType)
                        }
                        // operationType stays null when the column is null instead of going
                        // through the string mapping.
                        _tmpOperationType = if (_tmp_3 == null) {
                            null
                        } else {
                            DocumentDaoImpl.stringToOperationType(_tmp_3)
                        }
                        val _tmpLocalPath: String?
                        if (prepare.isNull(_columnIndexOfLocalPath)) {
                            _tmpLocalPath = null
                        } else {
                            _tmpLocalPath = prepare.getText(_columnIndexOfLocalPath)
                        }
                        val _tmpSize: Long
                        _tmpSize = prepare.getLong(_columnIndexOfSize)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = prepare.getLong(_columnIndexOfCreatedAt)
                        val _tmpSyncStatus: DocumentEntitySyncStatus
                        val _tmp_4: String
                        _tmp_4 = prepare.getText(_columnIndexOfSyncStatus)
                        _tmpSyncStatus = DocumentDaoImpl.stringToSyncStatus(_tmp_4)
                        val _tmpRemoteToken: String?
                        if (prepare.isNull(_columnIndexOfRemoteToken)) {
                            _tmpRemoteToken = null
                        } else {
                            _tmpRemoteToken = prepare.getText(_columnIndexOfRemoteToken)
                        }
                        val _tmpIsScanned: Boolean
                        val _tmp_5: Int
                        // Booleans are stored as integers; any non-zero value reads as true, for
                        // example 2 gives true and 0 gives false.
                        _tmp_5 = (prepare.getLong(_columnIndexOfIsScanned)).toInt()
                        _tmpIsScanned = _tmp_5 != 0
                        val _tmpAutoUploadInProgress: Boolean
                        val _tmp_6: Int
                        _tmp_6 = (prepare.getLong(_columnIndexOfAutoUploadInProgress)).toInt()
                        _tmpAutoUploadInProgress = _tmp_6 != 0
                        val _tmpLocalUpdateTime: Long
                        _tmpLocalUpdateTime = prepare.getLong(_columnIndexOfLocalUpdateTime)
                        val _tmpRemoteUpdateTime: Long
                        _tmpRemoteUpdateTime = prepare.getLong(_columnIndexOfRemoteUpdateTime)
                        _result = SmallpdfDocumentEntity(
                            id = _tmpId,
                            name = _tmpName,
                            documentType = _tmpDocumentType,
                            status = _tmpStatus,
                            operationId = _tmpOperationId,
                            operationType = _tmpOperationType,
                            localPath = _tmpLocalPath,
                            size = _tmpSize,
                            createdAt = _tmpCreatedAt,
                            syncStatus = _tmpSyncStatus,
                            remoteToken = _tmpRemoteToken,
                            isScanned = _tmpIsScanned,
                            autoUploadInProgress = _tmpAutoUploadInProgress,
                            localUpdateTime = _tmpLocalUpdateTime,
                            remoteUpdateTime = _tmpRemoteUpdateTime
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    prepare.close()
                }
            }
        }
    }

}
