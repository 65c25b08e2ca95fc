package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.DocumentId

class UpdateAccessTime(
  val accessTime: Long,
  val owner: DocumentPreviewStore,
  val documentId: DocumentId,
  val updatedTime: Long
) : (SQLiteConnection) -> Unit {

  override fun invoke(connection: SQLiteConnection) {
    // Matching on updatedTime too means a row changed since it was read is left untouched.
    val sql = "UPDATE document_preview SET accessTime =?  WHERE documentId=? AND updatedTime=?"
    val statement = connection.prepare(sql)
    // The statement is closed even when binding or stepping throws.
    try {
      statement.bindLong(1, accessTime)
      // The id is stored as text, so it goes through the DAO's converter first.
      val idValue = owner.converter.fromDocumentId(documentId)
      statement.bindText(2, idValue)
      statement.bindLong(3, updatedTime)
      statement.step()
    } finally {
      statement.close()
    }
  }
}
