/*
 * Stores and reads signature rows in the signatures table through Room. Every read turns a row
 * into an entity with readEntity, which maps the type back from its stored ordinal and the source
 * from its stored name. The enums' order and constant names are therefore part of the stored
 * format. Writes run as writable transactions. observeSignatures re-runs its query whenever the
 * table changes, and validateEntry blocks the calling thread while the other calls suspend.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity
import com.dalnezo.app.android.core.domain.models.SignatureFile
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The signatures table's DAO for AppDatabase, as Room generates it: the type is stored as its
 * ordinal and the source by name.
 */
class SignatureDao_Impl(__db: RoomDatabase) : SignatureFileStore() {
    private val __db: RoomDatabase = __db

    private val __insertAdapterOfSignatureFileLocalEntity: EntityInsertAdapter<SignatureFileLocalEntity> =
        object : EntityInsertAdapter<SignatureFileLocalEntity>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `signatures` (`token`,`type`,`localPath`,`color`,`source`) VALUES (?,?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: SignatureFileLocalEntity) {
                statement.bindText(1, entity.token)
                // Stored as the enum's position, so reordering SignatureType changes which type
                // old rows read back as.
                statement.bindLong(2, entity.type.ordinal.toLong())
                statement.bindText(3, entity.localPath)
                statement.bindText(4, entity.color)
                // Stored by constant name; renaming a Source constant makes old rows fail to read.
                statement.bindText(5, entity.source.name)
            }
        }

    override fun observeSignatures(): Flow<List<SignatureFileLocalEntity>> {
        val _sql = "SELECT * FROM signatures"
        // Watching the signatures table makes the flow emit a fresh full list after each change to
        // it; an empty table gives an empty list.
        return createFlow(__db, false, arrayOf("signatures")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _result = mutableListOf<SignatureFileLocalEntity>()
                while (_stmt.step()) {
                    _result.add(readEntity(_stmt))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun fetchByKey(key: String): SignatureFileLocalEntity? {
        val _sql = "SELECT * FROM signatures WHERE token = ?"
        // Read-only and outside a transaction; answers null when no row has the token.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, key)
                if (_stmt.step()) readEntity(_stmt) else null
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insertSignatures(signatures: List<SignatureFileLocalEntity>) {
        // All rows go in under one transaction, so a failure leaves none of them stored.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfSignatureFileLocalEntity.insert(_connection, signatures)
        }
    }

    override suspend fun clearAll() {
        val _sql = "DELETE FROM signatures"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteSignatureFile(token: String) {
        val _sql = "DELETE FROM signatures WHERE token = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, token)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun validateEntry(type: SignatureFile.SignatureType, source: SignatureFileLocalEntity.Source) {
        val _sql = "DELETE FROM signatures WHERE type = ? AND source = ?"
        // Deletes every row with this type and source at once, on the caller's thread instead of
        // suspending.
        performBlocking(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, type.ordinal.toLong())
                _stmt.bindText(2, source.name)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Example: a stored type of 1 reads as the second SignatureType constant; a number past the
     * last constant, or a source name with no matching constant, throws.
     */
    private fun readEntity(_stmt: SQLiteStatement): SignatureFileLocalEntity {
        return SignatureFileLocalEntity(
            _stmt.getText(getColumnIndexOrThrow(_stmt, "token")),
            SignatureFile.SignatureType.entries[_stmt.getLong(getColumnIndexOrThrow(_stmt, "type")).toInt()],
            _stmt.getText(getColumnIndexOrThrow(_stmt, "localPath")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "color")),
            SignatureFileLocalEntity.Source.valueOf(_stmt.getText(getColumnIndexOrThrow(_stmt, "source")))
        )
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
