package unnamed

import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity
import com.dalnezo.app.android.core.domain.models.SignatureFile
import org.jetbrains.annotations.NotNull

/**
 * Reads and writes the `signatures` table through the given Room database; all suspending writes
 * go through RoomDatabaseUtils.
 */
class SignatureFileLocalDao(@NotNull val db: RoomDatabase) : SignatureFileLocalService() {

    @NotNull
    val converters: SignatureConverters = SignatureConverters()

    @NotNull
    val __insertionAdapterOfSignatureFileLocalEntity = object : AbstractSqlEncoder<SignatureFileLocalEntity>() {
        override fun createQuery(): String {
            // INSERT OR REPLACE means a row with a conflicting key is overwritten rather than
            // failing the insert.
            return "INSERT OR REPLACE INTO `signatures` (`token`,`type`,`localPath`,`color`,`source`) VALUES (?,?,?,?,?)"
        }

        override fun bind(statement: Statement, entity: SignatureFileLocalEntity) {
            statement.bindText(1, entity.token)
            // The signature type is stored as its enum ordinal
            statement.bindLong(2, entity.type.ordinal.toLong())
            statement.bindText(3, entity.localPath)
            statement.bindText(4, entity.color)
            val _tmp_1: String
            val kt = entity.source
            // Source is stored by name; any value other than LOCAL or REMOTE throws instead of
            // writing a row.
            if (kt == SignatureFileLocalEntity.Source.LOCAL) {
                _tmp_1 = "LOCAL"
            } else if (kt == SignatureFileLocalEntity.Source.REMOTE) {
                _tmp_1 = "REMOTE"
            } else {
                throw UnknownEventException(0)
            }
            statement.bindText(5, _tmp_1)
        }
    }

    override suspend fun convertToRemote(@NotNull file: SignatureFileLocalEntity) {
        // The base implementation runs inside one transaction, so all of its writes are committed
        // together or none are.
        RoomDatabaseUtils.performInTransactionSuspending(db) {
            super.convertToRemote(file)
        }
    }

    override suspend fun deleteAll() {
        RoomDatabaseUtils.performSuspending(db, false, true, ConnectionBlock(4))
    }

    override suspend fun deleteByToken(@NotNull token: String) {
        RoomDatabaseUtils.performSuspending(db, false, true, TokenConnectionBlock(token, 8))
    }

    // Runs the update blocking on the calling thread
    override fun updateSource(@NotNull type: SignatureFile.SignatureType, @NotNull source: SignatureFileLocalEntity.Source) {
        val block = SourceUpdateBlock(this, type, source)
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        BlockingRunner.run(BlockingTransaction(db, null, block))
    }

    @NotNull
    override fun getAll(): Flowable<List<SignatureFileLocalEntity>> {
        // The flow re-queries whenever the `signatures` table changes.
        val tableNames = arrayOf("signatures")
        val block = QueryBlock(this, 8)
        val flow = RoomFlows.createFlow(db, tableNames, block)
        val mappedFlow = FlowAdapter(flow, 1)
        val queryContext = db.queryContext
        val source = QueryFlowSourceImpl(queryContext, mappedFlow)
        // With LATEST backpressure, a slow subscriber drops intermediate lists and only sees the
        // newest one.
        return SourceObservable<List<SignatureFileLocalEntity>>(source).toFlowable(BackpressureStrategy.LATEST)
    }

    override suspend fun insertAll(@NotNull list: List<SignatureFileLocalEntity>) {
        RoomDatabaseUtils.performSuspending(db, false, true, ListInsertBlock(3, this, list))
    }
}
