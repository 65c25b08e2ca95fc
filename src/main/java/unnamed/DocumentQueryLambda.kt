package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.auth.screens.socials.SocialsUiState
import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.OperationType
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import java.util.UUID

/**
 * Holds two unrelated bodies selected by `$id`; `$status` is a DocumentEntityStatus in branch 0
 * and a UiStateHolder in the other branch, so the caller must pair the id with the right argument
 * types.
 */
class DocumentQueryLambda(
  val `$id`: Int,
  val `$receiver`: Any?,
  val `$status`: Any?,
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any = when (`$id`) {
    0 -> {
      val _connection = p1 as SQLiteConnection
      // Returns rows with the given status that still need uploading (changed locally or local
      // only, with autoUpload on), oldest first by createdAt.
      val _sql: String = "\n            SELECT * FROM smallpdf_document\n            WHERE syncStatus IN ('CHANGED_LOCALLY','LOCAL')\n            AND status = ? AND autoUpload = 1\n            ORDER BY createdAt ASC\n        "

      val _stmt = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup, converter or row read
      // throws.
      try {
        var _argIndex = 1
        // The SQL has exactly one placeholder, and SQLite argument indexes start at 1.
        _stmt.bindText(_argIndex, DocumentDaoImpl.statusToString(`$status` as DocumentEntityStatus))
        // Each lookup throws if the column is absent from the SELECT * result, so a renamed column
        // fails here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDocumentType: Int = getColumnIndexOrThrow(_stmt, "documentType")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmt, "operationId")
        val _columnIndexOfOperationType: Int = getColumnIndexOrThrow(_stmt, "operationType")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "syncStatus")
        val _columnIndexOfRemoteToken: Int = getColumnIndexOrThrow(_stmt, "remoteToken")
        val _columnIndexOfScanned: Int = getColumnIndexOrThrow(_stmt, "scanned")
        val _columnIndexOfAutoUpload: Int = getColumnIndexOrThrow(_stmt, "autoUpload")
        val _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val _columnIndexOfRemoteUpdateTime: Int = getColumnIndexOrThrow(_stmt, "remoteUpdateTime")
        // When no row matches, an empty list is returned, never null.
        val _result: MutableList<SmallpdfDocumentEntity> = mutableListOf<SmallpdfDocumentEntity>()
        while (_stmt.step()) {
          val _item: SmallpdfDocumentEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDocumentType: FileType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfDocumentType)
          _tmpDocumentType = DocumentConverters.toFileType(_tmp)
          val _tmpStatus: DocumentEntityStatus
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = DocumentDaoImpl.stringToStatus(_tmp_1)
          // Nullable columns are checked with isNull first, so a SQL NULL becomes a Kotlin null
          // instead of being read as text.
          val _tmpOperationId: UUID?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfOperationId)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfOperationId)
          }
          // toUuid is called even when the column was NULL, and receives null in that case.
          _tmpOperationId = DocumentConverters.toUuid(_tmp_2)
          val _tmpOperationType: OperationType?
          if (_stmt.isNull(_columnIndexOfOperationType)) {
            _tmpOperationType = null
          } else {
            _tmpOperationType = DocumentDaoImpl.stringToOperationType(_stmt.getText(_columnIndexOfOperationType))
          }
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSyncStatus: DocumentEntitySyncStatus
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = DocumentDaoImpl.stringToSyncStatus(_tmp_4)
          val _tmpRemoteToken: String?
          if (_stmt.isNull(_columnIndexOfRemoteToken)) {
            _tmpRemoteToken = null
          } else {
            _tmpRemoteToken = _stmt.getText(_columnIndexOfRemoteToken)
          }
          val _tmpScanned: Boolean
          val _tmp_5: Int
          // Booleans are stored as integers: 0 means false and any other value means true, so 2
          // also reads as true.
          _tmp_5 = _stmt.getLong(_columnIndexOfScanned).toInt()
          _tmpScanned = _tmp_5 != 0
          val _tmpAutoUpload: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfAutoUpload).toInt()
          _tmpAutoUpload = _tmp_6 != 0
          val _tmpLocalUpdateTime: Long
          _tmpLocalUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          val _tmpRemoteUpdateTime: Long
          _tmpRemoteUpdateTime = _stmt.getLong(_columnIndexOfRemoteUpdateTime)
          // Arguments are positional and must follow the constructor's parameter order, not the
          // column order.
          _item =
              SmallpdfDocumentEntity(_tmpId,_tmpName,_tmpDocumentType,_tmpStatus,_tmpOperationId,_tmpOperationType,_tmpLocalPath,_tmpSize,_tmpCreatedAt,_tmpSyncStatus,_tmpRemoteToken,_tmpScanned,_tmpAutoUpload,_tmpLocalUpdateTime,_tmpRemoteUpdateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    else -> {
      // Any value other than an AccountSignInError throws a ClassCastException here.
      p1 as AccountSignInError
      // Several distinct errors collapse to GenericError, so the UI cannot tell them apart.
      val mapped = when (p1) {
        is AccountSignInError.InvalidCredentials -> {
          SocialsUiState.InvalidCredentials
        }
        is AccountSignInError.RateLimitExceeded -> {
          SocialsUiState.RateLimited
        }
        is AccountSignInError.AccountSyncFailed -> {
          SocialsUiState.GenericError
        }
        is AccountSignInError.NoConnectionError -> {
          SocialsUiState.NoConnection
        }
        is AccountSignInError.CredentialsCompromised -> {
          SocialsUiState.GenericError
        }
        is AccountSignInError.SubscriptionLinkingFailed -> {
          SocialsUiState.SubscriptionLinkingError
        }
        // MfaRequired is matched by equality, not by type, so only that single instance is handled
        // here.
        AccountSignInError.MfaRequired -> {
          SocialsUiState.GenericError
        }
        is AccountSignInError.UnknownFailure -> {
          SocialsUiState.GenericError
        }
      }
      (`$status` as UiStateHolder).value = mapped
      // The state is set for its side effect, and Unit is returned to satisfy the Any return type.
      Unit
    }
  }
}
