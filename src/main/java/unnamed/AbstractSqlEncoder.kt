package unnamed

import android.content.Context
import android.os.HandlerThread
import android.view.ViewGroup
import androidx.sqlite.SQLiteConnection

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset

abstract class AbstractSqlEncoder() : Decoder, CompositeDecoder, DateTimeAccessor, DateTimeSource, PositionNavigator {

    constructor(variant: Int) : this()

    abstract fun queryList(query: String, params: List<*>): List<Any>

    override fun Z(): String = decodeValue() as String

    open fun decodeValue(): Any {
        throw DecodingException("${this::class} can't retrieve untyped values")
    }

    override fun i0(): Boolean = true

    override fun m(deserializer: DeserializationStrategy<*>): Any? {
        return deserializer.d(this)
    }

    override fun a0(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<*>, previousValue: Any?): Any? {
        return when {
            // The value is decoded when the deserializer's descriptor reports c() true or i0() is
            // true; otherwise null is returned.
            deserializer.a().c() || i0() -> m(deserializer)
            else -> null
        }
    }

    override fun S(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<*>, previousValue: Any?): Any? {
        return m(deserializer)
    }

    abstract override fun q0(): Byte

    override fun query(query: DateTimeQuery): Any? {
        return when {
            // These three queries answer null instead of being passed to queryFrom.
            query === DateTimeQueries.ZoneRulesProvider -> null
            query === DateTimeQueries.ZoneRules -> null
            query === DateTimeQueries.Children -> null
            else -> query.queryFrom(this)
        }
    }

    abstract override fun P(): Int

    abstract override fun s0(): Short

    override fun k(): Boolean = decodeValue() as Boolean

    override fun t0(): Float = decodeValue() as Float

    override fun range(field: DateTimeField): FieldRange {
        if (field is StandardField) {
            if (!isSupported(field)) {
                throw UnsupportedFieldException("Unsupported field: $field")
            }
            return field.range
        }
        return field.rangeFor(this)
    }

    override fun get(field: DateTimeField): Int {
        return range(field).checkValidInt(getLong(field), field)
    }

    abstract override fun f0(): Long

    override fun v0(): Double = decodeValue() as Double

    override fun q(): Char = decodeValue() as Char

    override fun c0(enumDescriptor: SerialDescriptor): Int = decodeValue() as Int

    override fun h(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    override fun U(descriptor: SerialDescriptor): Decoder {
        return this
    }

    override fun a(descriptor: SerialDescriptor) {
    }

    override fun j(descriptor: ElementSerialDescriptor, index: Int): Decoder {
        return U(descriptor.elementDescriptor(index))
    }

    override fun A(descriptor: ElementSerialDescriptor, index: Int): Double {
        return v0()
    }

    override fun D(descriptor: ElementSerialDescriptor, index: Int): Char {
        return q()
    }

    override fun M(descriptor: ElementSerialDescriptor, index: Int): Byte {
        return q0()
    }

    override fun O(descriptor: SerialDescriptor, index: Int): String {
        return Z()
    }

    override fun W(descriptor: SerialDescriptor, index: Int): Int {
        return P()
    }

    override fun u0(descriptor: SerialDescriptor, index: Int): Long {
        return f0()
    }

    override fun Q(descriptor: ElementSerialDescriptor, index: Int): Short {
        return s0()
    }

    override fun p0(descriptor: SerialDescriptor, index: Int): Boolean {
        return k()
    }

    override fun E(descriptor: ElementSerialDescriptor, index: Int): Float {
        return t0()
    }

    open fun insertSingle(sqlConnection: SQLiteConnection, entity: Any?) {
        if (entity == null) {
            return
        }
        sqlConnection.prepare(getSql()).use { statement ->
            writeStatement(statement, entity)
            statement.step()
        }
        // The changed-row count is read after the statement has been closed.
        ConnectionUtil.changedRows(sqlConnection)
    }

    open fun insertAll(sqlConnection: SQLiteConnection, entities: Iterable<*>?) {
        if (entities == null) {
            return
        }
        sqlConnection.prepare(getSql()).use { statement ->
            for (entity in entities) {
                if (entity != null) {
                    writeStatement(statement, entity)
                    statement.step()
                    // Resetting after each step lets one prepared statement be reused for every
                    // entity.
                    statement.reset()
                    ConnectionUtil.changedRows(sqlConnection)
                }
            }
        }
    }

    open fun insertBatch(sqlConnection: SQLiteConnection, entities: Iterable<*>?) {
        if (entities == null) {
            return
        }
        // Unlike insertAll, this loop never reads the changed-row count.
        sqlConnection.prepare(getSql()).use { statement ->
            for (entity in entities) {
                if (entity != null) {
                    writeStatement(statement, entity)
                    statement.step()
                    statement.reset()
                }
            }
        }
    }

    open fun insertWithoutCheck(sqlConnection: SQLiteConnection, entity: Any?) {
        if (entity == null) {
            return
        }
        sqlConnection.prepare(getSql()).use { statement ->
            writeStatement(statement, entity)
            statement.step()
        }
    }

    /**
     * The result has one id per input element, and null entities still get -1, so the ids line up
     * with the input.
     */
    open fun insertAndGetIds(sqlConnection: SQLiteConnection, entities: Collection<*>?): List<Long> {
        if (entities == null) {
            return emptyList()
        }
        return buildList<Long> {
            sqlConnection.prepare(getSql()).use { statement ->
                for (entity in entities) {
                    if (entity != null) {
                        writeStatement(statement, entity)
                        statement.step()
                        statement.reset()
                        // Without a changed row there is no new row id to read.
                        val id = if (ConnectionUtil.changedRows(sqlConnection) == 0) {
                            -1L
                        } else {
                            // last_insert_rowid is read on the same connection right after the
                            // insert, before any other statement runs.
                            sqlConnection.prepare("SELECT last_insert_rowid()").use { idStatement ->
                                idStatement.step()
                                idStatement.getLong(0)
                            }
                        }
                        add(id)
                    } else {
                        add(-1L)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: TaskExecutor? = null

        @JvmField
        var handlerThread: HandlerThread? = null

        @JvmField
        var sharedCallback: Callback? = null

        @JvmField
        val instanceLock = Any()

        @JvmField
        val VISIBILITY_KEYS = arrayOf(
            "android:visibilityPropagation:visibility", "android:visibilityPropagation:center"
        )

        /**
         * The instance is built once under instanceLock from the application context, so later
         * calls return the same executor whatever context they pass.
         */
        @JvmStatic
        fun getInstance(context: Context): TaskExecutor {
            synchronized(instanceLock) {
                if (sharedInstance == null) {
                    sharedInstance =
                        TaskExecutor(context.applicationContext, context.mainLooper)
                }
            }
            return sharedInstance!!
        }

        @JvmStatic
        fun getPropagatedCenter(values: ToolContentHelper?, count: Int): Int {
            if (values != null) {
                // The center entry is read as an IntArray and indexed by count; without the entry
                // -1 is returned.
                val center = values.values["android:visibilityPropagation:center"] as IntArray?
                if (center != null) {
                    return center[count]
                }
            }
            return -1
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeUtf8Bytes(stream: OutputStream, string: String): Int {
            // Bytes use the platform default charset, and the returned count is the number of
            // bytes written.
            val bytes = string.toByteArray(Charset.defaultCharset())
            stream.write(bytes)
            return bytes.size
        }
    }

    override fun minimumAt(index: Int): Int {
        return getMinimum(index)
    }
    abstract fun getMinimum(field: Int): Int

    override fun checkedMaximumAt(index: Int): Int {
        val max = getMaximum(index)
        if (max == -1) {
            return -1
        } else {
            // A maximum counts only if looking it up as an index also gives a value other than -1;
            // otherwise -1 is returned.
            return if (getMaximum(max) == -1) -1 else max
        }
    }
    abstract fun getMaximum(field: Int): Int

    override fun checkedMinimumAt(field: Int): Int {
        val min = getMinimum(field)
        if (min == -1) {
            return -1
        } else {
            // Same rule as checkedMaximumAt: the minimum must itself map to a value other than -1.
            return if (getMinimum(min) == -1) -1 else min
        }
    }

    override fun maximumAt(index: Int): Int {
        return getMaximum(index)
    }

    abstract fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker?

    open fun createWorkerWithDefaultFallback(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker {
        // A null from createWorker falls back to reflection, which needs a public constructor
        // taking Context and WorkerParameters.
        var worker = createWorker(appContext, workerClassName, workerParameters)
        if (worker == null) {
            val workerClass = try {
                Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
            } catch (e: Throwable) {
                WorkLogger.get().error(WorkerFactoryLog.TAG, "Invalid class: $workerClassName", e)
                throw e
            }
            worker = try {
                workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                    .newInstance(appContext, workerParameters)
            } catch (e: Throwable) {
                WorkLogger.get().error(WorkerFactoryLog.TAG, "Could not instantiate $workerClassName", e)
                throw e
            }
        }
        // Every returned worker must be unused; a reused instance is rejected even when it came
        // from createWorker.
        if (worker.isUsed) {
            throw IllegalStateException(
                "WorkerFactory (${javaClass.name}) returned an instance of a ListenableWorker ($workerClassName) " +
                    "which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."
            )
        }
        return worker
    }

    abstract fun bindTo(uw: ModuleCollector)

    abstract fun getSql(): String

    abstract fun writeStatement(statement: Statement, any: Any?)
    abstract fun canHandle(coroutineContext: FontResource): Boolean
    abstract fun buildQuery(coroutineContext: ScalarValue, values: List<*>): KSerializer<*>?
    abstract fun deserializeValue(deserializer: ScopeKey): Any?
    abstract fun createNamedQuery(descriptor: ScalarValue, elementIndex: String?): DeserializationStrategy<*>?
    abstract fun createUpdate(descriptor: ScalarValue, previousValue: Any): SerializationStrategy<*>?
    abstract fun getFloatValue(fileId: Any?): Float
    abstract fun setFloatValue(target: Any?, value: Float)
    abstract fun createVisibilityAnimator(sceneRoot: ViewGroup, bounds: SceneTransition, startEpicenter: ToolContentHelper?, endEpicenter: ToolContentHelper?): Long
    abstract fun writeBytes(bytes: ByteArray?, offset: Int, length: Int)
}
