package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.OperationType
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import java.util.UUID
import kotlin.coroutines.Continuation

class DocumentDaoImpl(
  @JvmField val __db: RoomDatabase,
) : BaseDocumentDao() {
  @JvmField
  val __converters: DocumentTypeConverter = DocumentTypeConverter()

  @JvmField
  val __insertionAdapterOfSmallpdfDocumentEntity: EntityStatementAdapter<SmallpdfDocumentEntity> =
      object : EntityStatementAdapter<SmallpdfDocumentEntity>() {
        public override fun getSql(): String =
            "INSERT OR ABORT INTO `smallpdf_document` (`id`,`name`,`documentType`,`status`,`operationId`,`operationType`,`localPath`,`size`,`createdAt`,`syncStatus`,`remoteToken`,`scanned`,`autoUpload`,`localUpdateTime`,`remoteUpdateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        public override fun bind(
          statement: Statement,
          entity: SmallpdfDocumentEntity,
        ) {
          // Binding indexes follow the column order of the INSERT text; adding or reordering a
          // column means changing both together.
          statement.bindLong(1, entity.id)
          statement.bindText(2, entity.name)
          // Enum columns hold their names as text, so renaming an enum constant breaks reading of
          // rows already stored.
          statement.bindText(3, entity.documentType.toDbValue())
          statement.bindText(4, statusToString(entity.status))
          val _tmpOperationId: String? = DocumentTypeConverter.uuidToString(entity.operationId)
          if (_tmpOperationId == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpOperationId)
          }
          val _tmpOperationType: OperationType? = entity.operationType
          if (_tmpOperationType == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, operationTypeToString(_tmpOperationType))
          }
          val _tmpLocalPath: String? = entity.localPath
          if (_tmpLocalPath == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpLocalPath)
          }
          statement.bindLong(8, entity.size)
          statement.bindLong(9, entity.createdAt)
          statement.bindText(10, syncStatusToString(entity.syncStatus))
          val _tmpRemoteToken: String? = entity.remoteToken
          if (_tmpRemoteToken == null) {
            statement.bindNull(11)
          } else {
            statement.bindText(11, _tmpRemoteToken)
          }
          // Booleans are stored as 1 or 0.
          statement.bindLong(12, if (entity.scanned) 1L else 0L)
          statement.bindLong(13, if (entity.autoUpload) 1L else 0L)
          statement.bindLong(14, entity.localUpdateTime)
          statement.bindLong(15, entity.remoteUpdateTime)
        }
      }

  @JvmField
  val __updateAdapterOfSmallpdfDocumentEntity: EntityStatementAdapter<SmallpdfDocumentEntity> =
      object : EntityStatementAdapter<SmallpdfDocumentEntity>() {
        // Every column, id included, is rewritten from the entity; the row is matched by the
        // sixteenth placeholder.
        public override fun getSql(): String =
            "UPDATE OR ABORT `smallpdf_document` SET `id` = ?,`name` = ?,`documentType` = ?,`status` = ?,`operationId` = ?,`operationType` = ?,`localPath` = ?,`size` = ?,`createdAt` = ?,`syncStatus` = ?,`remoteToken` = ?,`scanned` = ?,`autoUpload` = ?,`localUpdateTime` = ?,`remoteUpdateTime` = ? WHERE `id` = ?"

        public override fun bind(
          statement: Statement,
          entity: SmallpdfDocumentEntity,
        ) {
          statement.bindLong(1, entity.id)
          statement.bindText(2, entity.name)
          statement.bindText(3, entity.documentType.toDbValue())
          statement.bindText(4, statusToString(entity.status))
          val _tmpOperationId: String? = DocumentTypeConverter.uuidToString(entity.operationId)
          if (_tmpOperationId == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpOperationId)
          }
          val _tmpOperationType: OperationType? = entity.operationType
          if (_tmpOperationType == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, operationTypeToString(_tmpOperationType))
          }
          val _tmpLocalPath: String? = entity.localPath
          if (_tmpLocalPath == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpLocalPath)
          }
          statement.bindLong(8, entity.size)
          statement.bindLong(9, entity.createdAt)
          statement.bindText(10, syncStatusToString(entity.syncStatus))
          val _tmpRemoteToken: String? = entity.remoteToken
          if (_tmpRemoteToken == null) {
            statement.bindNull(11)
          } else {
            statement.bindText(11, _tmpRemoteToken)
          }
          statement.bindLong(12, if (entity.scanned) 1L else 0L)
          statement.bindLong(13, if (entity.autoUpload) 1L else 0L)
          statement.bindLong(14, entity.localUpdateTime)
          statement.bindLong(15, entity.remoteUpdateTime)
          // The WHERE id takes the same id that was bound to the SET list, so the row keeps its
          // key.
          statement.bindLong(16, entity.id)
        }
      }

  /**
   * Write call with no result: a suspension marker is handed back as is, otherwise the caller gets
   * Unit.
   */
  public override fun update(entity: SmallpdfDocumentEntity, continuation: DocumentContinuation): Any? {
    val _result: Any? = DatabaseCalls.performSuspending(__db, continuation,
        EntityActionHandler(4, this, entity), false, true)
    // the call may suspend; its marker is passed on unchanged
    if (_result === CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result
    }
    return Unit
  }

  /**
   * Returns the row ids of the inserted entities; with OR ABORT a conflicting row fails the
   * statement.
   */
  public override fun insertAll(documentEntities: List<SmallpdfDocumentEntity>,
      continuation: Continuation<in List<Long>>): Any? = DatabaseCalls.performSuspending(__db,
      continuation, InsertAllCallable(5, this, documentEntities), false, true)

  /**
   * Finds rows that have a remote token not in the given list and no pending operation; one
   * placeholder is emitted per token.
   */
  public override fun getUnlinkedDocuments(remoteTokens: List<*>, continuation: TransactionBlock): Any? {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            SELECT * FROM smallpdf_document")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE remoteToken IS NOT NULL AND")
    _stringBuilder.append("\n")
    _stringBuilder.append("                  remoteToken NOT IN ( ")
    val _inputSize: Int = remoteTokens.size
    // An empty token list yields "NOT IN ( )", so the SQL text depends on the list being
    // non-empty.
    SharedUtils.appendPlaceholders(_inputSize, _stringBuilder)
    _stringBuilder.append(" ) AND")
    _stringBuilder.append("\n")
    _stringBuilder.append("                  operationId IS NULL")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return DatabaseCalls.performSuspending(__db, continuation,
        UnlinkedQuery(_sql, remoteTokens, this), true, false)
  }

  public override fun getAllSnapshot(continuation: DocumentContinuation): Any? =
      DatabaseCalls.performSuspending(__db, continuation, DocumentTaskFunction(this, 8), true, false)

  /**
   * One placeholder per id; the list size must stay within the driver's limit on bound variables.
   */
  public override fun getByIds(ids: List<Long>,
      continuation: Continuation<in List<SmallpdfDocumentEntity>>): Any? {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM smallpdf_document WHERE id IN (")
    val _inputSize: Int = ids.size
    SharedUtils.appendPlaceholders(_inputSize, _stringBuilder)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return DatabaseCalls.performSuspending(__db, continuation, IdsQuery(_sql, ids,
        this), true, false)
  }

  public override fun getAllDocuments(continuation: DeleteAllTableBlock): Any? =
      DatabaseCalls.performSuspending(__db, continuation, EventHandlerFunction(this, 7), true, false)

  public override fun getByName(name: String, continuation: TransactionBlock): Any? =
      DatabaseCalls.performSuspending(__db, continuation,
      DocumentByRemoteTokenQuery(2, name, this), true, false)

  public override fun deleteAll(continuation: DocumentCleanupContinuation): Any? {
    val _result: Any? = DatabaseCalls.performSuspending(__db, continuation, DeleteAllCallable(3),
        false, true)
    if (_result === CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result
    }
    return Unit
  }

  /**
   * Same filter as getUnlinkedDocuments, so the rows it would return are the rows this deletes.
   */
  public override fun deleteUnlinkedExcept(remoteTokens: List<*>, continuation: TransactionBlock): Any? {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            DELETE FROM smallpdf_document")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE remoteToken IS NOT NULL AND")
    _stringBuilder.append("\n")
    _stringBuilder.append("                  remoteToken NOT IN ( ")
    val _inputSize: Int = remoteTokens.size
    SharedUtils.appendPlaceholders(_inputSize, _stringBuilder)
    _stringBuilder.append(" ) AND")
    _stringBuilder.append("\n")
    _stringBuilder.append("                  operationId IS NULL")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    val _result: Any? = DatabaseCalls.performSuspending(__db, continuation,
        DeleteUnlinkedCallable(_sql, remoteTokens), false, true)
    if (_result === CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result
    }
    return Unit
  }

  public override fun clearTable(continuation: DeleteAllTableBlock): Any? {
    val _result: Any? = DatabaseCalls.performSuspending(__db, continuation, UnitFunction(2),
        false, true)
    if (_result === CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result
    }
    return Unit
  }

  /**
   * The flow is tied to the smallpdf_document table, so any write to that table re-runs the status
   * query.
   */
  public override fun observeByStatus(status: DocumentEntityStatus): TransformingFlow =
      FrameworkUtils.createFlow(__db, arrayOf("smallpdf_document"),
      DocumentQueryLambda(0, this, status))

  public override fun deleteByOperationId(operationId: UUID, continuation: DocumentContinuation): Any? {
    val _result: Any? = DatabaseCalls.performSuspending(__db, continuation,
        MultiActionHandler2(3, this, operationId), false, true)
    if (_result === CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result
    }
    return Unit
  }

  public override fun deleteByIds(ids: List<Long>, continuation: Continuation<in Unit>): Any? {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM smallpdf_document WHERE id IN (")
    val _inputSize: Int = ids.size
    SharedUtils.appendPlaceholders(_inputSize, _stringBuilder)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _result: Any? = DatabaseCalls.performSuspending(__db, continuation,
        DeleteByIdsCallable(4, _sql, ids), false, true)
    if (_result === CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result
    }
    return Unit
  }

  public override fun findByOperationId(operationId: UUID, continuation: DocumentContinuation): Any? =
      DatabaseCalls.performSuspending(__db, continuation,
      DocumentQueryLambda2(1, this, operationId), true, false)

  /**
   * The block runs inside one database transaction through the base class implementation, reached
   * by way of callSuperRunInTransaction.
   */
  public override fun runInTransaction(block: TransactionBlock, continuation: Continuation<*>): Any? {
    val _result: Any? = DatabaseCalls.performInTransaction(__db,
        TransactionRunnable(this, block, null), continuation as DocumentContinuation)
    if (_result === CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result
    }
    return Unit
  }

  private fun superRunInTransaction(block: TransactionBlock, continuation: Continuation<*>): Any? =
      super.runInTransaction(block, continuation)

  /**
   * The strings must match stringToSyncStatus exactly, or stored rows fail to read back.
   */
  fun syncStatusToString(value: DocumentEntitySyncStatus): String = when (value) {
    DocumentEntitySyncStatus.LOCAL -> "LOCAL"
    DocumentEntitySyncStatus.SYNCED -> "SYNCED"
    DocumentEntitySyncStatus.CHANGED_LOCALLY -> "CHANGED_LOCALLY"
    DocumentEntitySyncStatus.CONFLICT -> "CONFLICT"
  }

  /**
   * Must stay in step with stringToOperationType, which throws on any name it does not list.
   */
  fun operationTypeToString(value: OperationType): String = when (value) {
    OperationType.UPLOAD -> "UPLOAD"
    OperationType.RENAME -> "RENAME"
    OperationType.CREATE -> "CREATE"
    OperationType.DELETE -> "DELETE"
    OperationType.MERGE -> "MERGE"
    OperationType.CONVERT_TO_PDF -> "CONVERT_TO_PDF"
    OperationType.CONVERT_TO_WORD -> "CONVERT_TO_WORD"
    OperationType.CONVERT_TO_EXCEL -> "CONVERT_TO_EXCEL"
    OperationType.CONVERT_TO_PPT -> "CONVERT_TO_PPT"
    OperationType.CONVERT_TO_IMAGE -> "CONVERT_TO_IMAGE"
    OperationType.BASIC_COMPRESSION -> "BASIC_COMPRESSION"
    OperationType.STRONG_COMPRESSION -> "STRONG_COMPRESSION"
  }

  public companion object {
    // lets the transaction block run the base class implementation
    @JvmStatic
    public fun callSuperRunInTransaction(dao: DocumentDaoImpl, block: TransactionBlock,
        continuation: TransactionRunnable): Any? = dao.superRunInTransaction(block, continuation)

    @JvmStatic
    public fun statusToString(`value`: DocumentEntityStatus): String {
      val tmpResult: String = when (`value`) {
        DocumentEntityStatus.DRAFT -> "DRAFT"
        DocumentEntityStatus.CREATED -> "CREATED"
      }
      return tmpResult
    }

    @JvmStatic
    public fun stringToStatus(_value: String): DocumentEntityStatus {
      when (_value) {
        "DRAFT" -> return DocumentEntityStatus.DRAFT
        "CREATED" -> return DocumentEntityStatus.CREATED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
      }
    }

    @JvmStatic
    public fun stringToSyncStatus(_value: String): DocumentEntitySyncStatus {
      when (_value) {
        "LOCAL" -> return DocumentEntitySyncStatus.LOCAL
        "SYNCED" -> return DocumentEntitySyncStatus.SYNCED
        "CHANGED_LOCALLY" -> return DocumentEntitySyncStatus.CHANGED_LOCALLY
        "CONFLICT" -> return DocumentEntitySyncStatus.CONFLICT
        else -> throw IllegalArgumentException(
            "Can't convert value to enum, unknown value: " + _value)
      }
    }

    @JvmStatic
    public fun stringToOperationType(_value: String): OperationType {
      when (_value) {
        "UPLOAD" -> return OperationType.UPLOAD
        "RENAME" -> return OperationType.RENAME
        "CREATE" -> return OperationType.CREATE
        "DELETE" -> return OperationType.DELETE
        "MERGE" -> return OperationType.MERGE
        "CONVERT_TO_PDF" -> return OperationType.CONVERT_TO_PDF
        "CONVERT_TO_WORD" -> return OperationType.CONVERT_TO_WORD
        "CONVERT_TO_EXCEL" -> return OperationType.CONVERT_TO_EXCEL
        "CONVERT_TO_PPT" -> return OperationType.CONVERT_TO_PPT
        "CONVERT_TO_IMAGE" -> return OperationType.CONVERT_TO_IMAGE
        "BASIC_COMPRESSION" -> return OperationType.BASIC_COMPRESSION
        "STRONG_COMPRESSION" -> return OperationType.STRONG_COMPRESSION
        else -> throw IllegalArgumentException(
            "Can't convert value to enum, unknown value: " + _value)
      }
    }
  }
}
