package unnamed

import androidx.sqlite.SQLiteStatement
import com.dalnezo.app.android.document.entities.local.DocumentEntity
import com.dalnezo.app.android.document.entities.local.TemporaryDocumentEntity

class TemporaryDocumentDao(
  val database: RoomDatabase,
): RoomDaoBase() {

  val typeConverter = DocumentTypeConverter()

  val __insertAdapterOfTemporaryDocumentEntity = object : AbstractSqlEncoder() {
    override fun bind(statement: SQLiteStatement, entity: Any) {
      entity as TemporaryDocumentEntity

      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)

      val documentType = entity.documentType
      statement.bindText(3, documentType.mimeType)

      statement.bindText(4, entity.localPath)
      statement.bindLong(5, entity.size)
      statement.bindLong(6, entity.createdAt)
    }

    // nullif turns an id of 0 into NULL, so unsaved entities get a generated key.
    override fun getSql(): String =
      "INSERT OR ABORT INTO `temporary_document` (`id`,`name`,`documentType`,`localPath`,`size`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)"
  }

  val __updateAdapterOfTemporaryDocumentEntity = object : AbstractSqlEncoder() {
    override fun bind(statement: SQLiteStatement, entity: Any) {
      entity as TemporaryDocumentEntity

      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)

      val documentType = entity.documentType
      statement.bindText(3, documentType.mimeType)

      statement.bindText(4, entity.localPath)
      statement.bindLong(5, entity.size)
      statement.bindLong(6, entity.createdAt)
      // Parameter 7 is the WHERE key; it reuses the entity's own id, so the row is matched by its
      // current id.
      statement.bindLong(7, entity.id)
    }

    override fun getSql(): String =
      "UPDATE OR ABORT `temporary_document` SET `id` = ?,`name` = ?,`documentType` = ?,`localPath` = ?,`size` = ?,`createdAt` = ? WHERE `id` = ?"
  }

  /**
   * One placeholder per id is appended, so the list size sets the bind count; an empty list yields
   * "IN ()".
   */
  override suspend fun findByIds(ids: List<Long>): List<TemporaryDocumentEntity> {
    val sql = buildString {
      append("SELECT * FROM temporary_document WHERE id IN (")
      SdkUtils.appendPlaceholders(ids.size, this)
      append(")")
    }

    // The same ids are bound in order into the placeholders built above.
    val query = IdListQueryBlock(sql, ids, this@TemporaryDocumentDao, 1)
    return RoomDatabaseUtils.performSuspending(
      database = database,
      isReadOnly = true,
      inTransaction = false,
      block = query
    )
  }

  /**
   * Runs in one transaction so a failing insert aborts the whole batch and no partial ids are
   * returned.
   */
  override suspend fun insertAndReturnIds(entities: List<TemporaryDocumentEntity>): List<Long> =
    RoomDatabaseUtils.performSuspending(
      database = database,
      isReadOnly = false,
      inTransaction = true,
      block = EntityListBlock(2, this@TemporaryDocumentDao, entities)
    )

  /**
   * Takes the wider DocumentEntity type but casts, so any other subtype throws ClassCastException.
   */
  override suspend fun insert(entity: DocumentEntity) {
    val insertBlock = EntityBlock(3, this@TemporaryDocumentDao, entity as TemporaryDocumentEntity)
    RoomDatabaseUtils.performSuspending(
      database = database,
      isReadOnly = false,
      inTransaction = true,
      block = insertBlock
    )
  }

  /**
   * Placeholder count follows the id list, as in findByIds, and the delete runs in a transaction.
   */
  override suspend fun deleteByIds(ids: List<Long>) {
    val sql = buildString {
      append("DELETE FROM temporary_document WHERE id IN (")
      SdkUtils.appendPlaceholders(ids.size, this)
      append(")")
    }

    val query = SqlListBlock(7, sql, ids)
    RoomDatabaseUtils.performSuspending(
      database = database,
      isReadOnly = false,
      inTransaction = true,
      block = query
    )
  }

  override suspend fun findById(id: Long): TemporaryDocumentEntity? {
    val q = TemporaryDocumentQuery(id, this@TemporaryDocumentDao)
    return RoomDatabaseUtils.performSuspending(
      database = database,
      isReadOnly = true,
      inTransaction = false,
      block = q
    )
  }
}
