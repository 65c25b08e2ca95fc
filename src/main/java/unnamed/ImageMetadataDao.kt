package unnamed

import android.graphics.PointF
import android.net.Uri

class ImageMetadataDao(roomDatabase: RoomDatabase) : UriBatchProcessor() {
    val converter: TypeConverter = TypeConverter(4)
    val database: RoomDatabase = roomDatabase
    /**
     * Binding indices 1 to 5 follow the column order in getSql. Changing one side without the
     * other stores values in the wrong columns.
     */
    val insertAdapter: AbstractSqlEncoder<ImageMetadataEntity> = object : AbstractSqlEncoder<ImageMetadataEntity>() {
        override fun bind(statement: Statement, entity: ImageMetadataEntity) {
            val imageUri = entity.uri
            val uriText: String?
            if (imageUri != null) {
                uriText = imageUri.toString()
            } else {
                uriText = null
            }
            // A null uri is stored as SQL NULL, not as text.
            if (uriText == null) {
                statement.bindNull(1)
            } else {
                statement.bindText(1, uriText)
            }
            statement.bindLong(2, entity.position.toLong())
            statement.bindText(3, encodeRotation(entity.rotation))
            statement.bindText(4, encodeFilterType(entity.filterType))
            val points: List<PointF> = entity.polygon
            // Points are joined with "|", each rendered by PointTextLambda(1). An empty polygon
            // stores an empty string.
            statement.bindText(5, points.joinToString("|", transform = PointTextLambda(1)))
        }

        override fun getSql(): String {
            // INSERT OR REPLACE overwrites a conflicting row instead of failing.
            return "INSERT OR REPLACE INTO `image_metadata` (`uri`,`position`,`rotation`,`filterType`,`polygon`) VALUES (?,?,?,?,?)"
        }
    }

    companion object {
        @JvmStatic
        fun encodeFilterType(updateEvent: UpdateEvent): String {
            val ordinal = updateEvent.ordinal
            if (ordinal == 0) {
                return "NONE"
            }
            if (ordinal == 1) {
                return "COLOR_ENHANCED"
            }
            if (ordinal == 2) {
                return "GRAYSCALE"
            }
            if (ordinal == 3) {
                return "BLACK_AND_WHITE"
            }
            // Any ordinal beyond the four known values throws.
            throw InternalRuntimeException(0)
        }

        @JvmStatic
        fun decodeFilterType(str: String): UpdateEvent {
            when (str) {
                "COLOR_ENHANCED" -> return UpdateEvent.COLOR_ENHANCED
                "NONE" -> return UpdateEvent.NONE
                "BLACK_AND_WHITE" -> return UpdateEvent.BLACK_AND_WHITE
                "GRAYSCALE" -> return UpdateEvent.GRAYSCALE
            }
            // An unknown stored string throws rather than mapping to a default.
            throw IllegalArgumentException("Can't convert value to enum, unknown value: " + str)
        }

        @JvmStatic
        fun encodeRotation(rotation: Rotation): String {
            val ordinal = rotation.ordinal
            if (ordinal == 0) {
                return "ANGLE_0"
            }
            if (ordinal == 1) {
                return "ANGLE_90"
            }
            if (ordinal == 2) {
                return "ANGLE_180"
            }
            if (ordinal == 3) {
                return "ANGLE_270"
            }
            throw InternalRuntimeException(0)
        }

        @JvmStatic
        fun decodeRotation(str: String): Rotation {
            when (str) {
                "ANGLE_0" -> return Rotation.ANGLE_0
                "ANGLE_90" -> return Rotation.ANGLE_90
                "ANGLE_180" -> return Rotation.ANGLE_180
                "ANGLE_270" -> return Rotation.ANGLE_270
            }
            throw IllegalArgumentException("Can't convert value to enum, unknown value: " + str)
        }
    }

    override fun fetchEntry(uri: Uri, continuation: FetchContinuation): Any? {
        // The suspension marker is passed straight back so the caller suspends. A completed call
        // reports Unit.
        val result = RoomDatabaseUtils.performSuspending(database, continuation, MultiActionHandler2(1, this, uri), false, true)
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun loadRecord(continuation: LoadRecordContinuation): Any? {
        val result = RoomDatabaseUtils.performSuspending(database, continuation, DispatchFunction2(2), false, true)
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun queryUri(uri: Uri, continuation: QueryUriContinuation): Any? {
        // This runs inside a database transaction, and its result is returned unchanged.
        return RoomDatabaseUtils.performInTransaction(database, QueryUriTask(this, uri, null), continuation)
    }

    override fun loadAll(continuation: ReadContinuation): Any? {
        return RoomDatabaseUtils.performSuspending(database, continuation, ReadAllAction(this, 5), true, false)
    }

    override fun loadAllEntries(continuation: ApplyContinuation): Any? {
        return RoomDatabaseUtils.performSuspending(database, continuation, ReadEntriesAction(this, 6), true, false)
    }

    override fun findByUri(uri: Uri, continuation: ReadContinuation): Any? {
        return RoomDatabaseUtils.performSuspending(database, continuation, ReadByUriAction(1, this, uri), true, false)
    }

    override fun applyResult(entity: ImageMetadataEntity, continuation: ApplyContinuation): Any? {
        val result = RoomDatabaseUtils.performSuspending(database, continuation, ApplyResultAction(2, this, entity), false, true)
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun processUriList(list: ArrayList<ImageMetadataEntity>, continuation: ListContinuation): Any? {
        // The whole list is handled within one transaction.
        val result = RoomDatabaseUtils.performInTransaction(database, UriListTask(this, list, null), continuation)
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun processIndexedUri(uri: Uri, i: Int, continuation: IndexedUriContinuation): Any? {
        val result = RoomDatabaseUtils.performSuspending(database, continuation, IndexedUriAction(i, this, uri), false, true)
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun copyUri(
        uri: Uri,
        rotation: Rotation,
        filterType: UpdateEvent,
        list: List<PointF>,
        continuation: CopyUriContinuation
    ): Any? {
        val result = RoomDatabaseUtils.performSuspending(
            database,
            continuation,
            CopyUriAction(this, rotation, filterType, list, uri),
            false,
            true
        )
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun awaitStep(i: Int, continuation: FetchContinuation): Any? {
        val result = RoomDatabaseUtils.performSuspending(database, continuation, StepAction(i), false, true)
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }
}
