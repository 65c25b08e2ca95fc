package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import com.dalnezo.app.android.R
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import kotlin.jvm.functions.Function2

/**
 * kind picks which behavior each interface method uses.
 */
class DependencyContainer(val kind: Int) : FileValidator<Any>, SharingStrategy, ValueSource<Any?>,
    ExecutorProvider {
    override fun provideValue(): Any? = when (kind) {
        8 -> (LazySupplier2.INSTANCE.lazyValue.delegate as FlagReader).read()
        9 -> {
            val flags = FlagList.items
            SessionRegistry.INSTANCE.get().numericValue().toInt()
        }

        else -> {
            val flags = FlagList.items
            PersistentStoreProvider.INSTANCE.get().currentValue()
        }
    }

    /**
     * The incoming flow is ignored. Every call returns a new START sharing flow with the value 1.
     */
    override fun command(d: Flow<*>): DocumentsFlow = SharingFlow(SharingCommand.START, 1)

    companion object {
        @JvmStatic
        fun checkNotNull(o: Any?, s: String) {
            if (o == null) {
                throw NullPointerException(s)
            }
        }

        @JvmStatic
        fun checkPositive(i: Int, s: String) {
            // Zero is rejected along with negatives. For example, ("count", 0) throws "count > 0
            // required but it was 0".
            if (i <= 0) throw IllegalArgumentException(s + " > 0 required but it was " + i)
        }

        @JvmField
        val whitePointA: WhitePoint =
            WhitePoint(0.31006f, 0.31616f)

        @JvmField
        val whitePointB: WhitePoint =
            WhitePoint(0.34567f, 0.3585f)

        @JvmField
        val whitePointC: WhitePoint =
            WhitePoint(0.32168f, 0.33767f)

        @JvmField
        val whitePointD: WhitePoint =
            WhitePoint(0.31271f, 0.32902f)

        @JvmField
        val whitePointValues: FloatArray =
            floatArrayOf(0.964212f, 1.0f, 0.825188f)

        // The boolean resource selects an in-memory database, which has no file name, for test
        // setups. Otherwise the database is the file "androidx.work.workdb".
        @JvmStatic
        fun createWorkDatabase(
            context: Context,
            configuration: Configuration,
        ): WorkManagerComponents {
            val executor: ExecutorService = configuration.c
            val taskExecutor = TaskExecutor3(executor)
            val applicationContext = context.applicationContext
            val serialExecutor: Executor = taskExecutor.serialExecutor
            val isTestConfiguration = context.resources.getBoolean(R.bool.workmanager_test_configuration)
            val clock: ComponentLocator = configuration.d
            val builder =
                if (isTestConfiguration) {
                    val inMemoryBuilder = RoomDatabase.Builder(
                        applicationContext,
                        WorkDatabase::class.java,
                        null
                    )
                    inMemoryBuilder.i = true
                    inMemoryBuilder
                } else {
                    val fileBuilder = RoomBuilderFactory.create(
                        applicationContext,
                        WorkDatabase::class.java,
                        "androidx.work.workdb"
                    )
                    fileBuilder.h = SqliteOpenHelperFactory(applicationContext)
                    fileBuilder
                }

            builder.f = serialExecutor
            val callback = WorkDatabaseCallback(clock)
            builder.d_4.add(callback)
            // Migrations are registered in ascending schema order. The RescheduleMigration steps
            // cover 2→3, 5→6, 10→11 and 21→22.
            builder.a(WorkMigrationFirst.INSTANCE)
            builder.a(
                RescheduleMigration(applicationContext, 2, 3)
            )
            builder.a(WorkMigrationSecond.INSTANCE)
            builder.a(Migration4To5.INSTANCE)
            builder.a(
                RescheduleMigration(applicationContext, 5, 6)
            )
            builder.a(WorkMigrationThird.INSTANCE)
            builder.a(Migration7To8.INSTANCE)
            builder.a(WorkMigrationFourth.INSTANCE)
            builder.a(WorkMigrationWithContext(applicationContext))
            builder.a(
                RescheduleMigration(applicationContext, 10, 11)
            )
            builder.a(WorkMigrationFifth.INSTANCE)
            builder.a(Migration12To13.INSTANCE)
            builder.a(WorkMigrationSixth.INSTANCE)
            builder.a(WorkMigrationSeventh.INSTANCE)
            builder.a(
                RescheduleMigration(applicationContext, 21, 22)
            )
            builder.q = false
            builder.r = true
            // The database must exist before the processor and schedulers are built, because both
            // take it. Schedulers come last because they also need the trackers and the processor.
            val database = builder.b() as WorkDatabase
            val trackersContext = context.applicationContext
            val trackers =
                ConstraintTrackers(trackersContext, taskExecutor)
            val processor =
                WorkProcessor(
                    context.applicationContext,
                    configuration,
                    taskExecutor,
                    database
                )
            val schedulersCreator = SchedulersCreator.INSTANCE
            val list = schedulersCreator.createSchedulers(context, configuration, taskExecutor, database, trackers, processor)
            return WorkManagerComponents(
                context.applicationContext,
                configuration,
                taskExecutor,
                database,
                list,
                processor,
                trackers
            )
        }

        @JvmStatic
        fun computeDuration(spec: DurationSpec): Long =
            spec.whole().toLong() * spec.scale() + NumberUtils.roundToLong(spec.fraction() * spec.scale())

        @JvmStatic
        fun getWorkflowEnvironment(view: View): ViewEnvironment? {
            val viewState = ComposeSupport.getViewState(view)
            val environment: ViewEnvironment? = if (viewState == null) {
                null
            } else {
                viewState.environment
            }
            if (environment == null) {
                val tag = view.getTag(R.id.workflow_environment)
                return if (tag is ViewEnvironment) tag else null
            }
            return environment
        }

        @JvmStatic
        fun bindWorkflowView(
            view: View,
            initialRendering: Any,
            initialViewEnvironment: ViewEnvironment,
            showRendering: Function2<Any?, ViewEnvironment, Unit>,
        ) {
            val state: Rendering<Any>
            if (ComposeSupport.getViewState(view) is Rendering<*>) {
                val starter = ComposeSupport.requireStartedViewState(view).starter
                state = Rendering(
                    initialRendering,
                    initialViewEnvironment,
                    showRendering,
                    starter
                )
            } else {
                val identity = IdentityFunction.INSTANCE
                state = Rendering(
                    initialRendering,
                    initialViewEnvironment,
                    showRendering,
                    identity
                )
            }

            ComposeSupport.setViewState(view, state)
        }
    }

    /**
     * The argument must be a ByteBuffer, or the cast throws. An IOException yields false and is
     * logged only when DEBUG logging (level 3) is enabled for the tag.
     */
    override fun validate(o: Any, file: File, options: EncodeOptions): Boolean {
        val buffer = o as ByteBuffer
        return try {
            ByteBufferWriter.write(buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    /**
     * kind 11 builds the binding. Every other kind builds the version check.
     */
    override fun create(container: ServiceContext): Any = when (kind) {
        11 -> ComponentFactory.Binding(container.getProvider(AppComponent::class.java))
        else -> PlayServicesVersionCheck(container.get(ContextProvider::class.java))
    }

    /**
     * Only kind 4 has a fixed name.
     */
    override fun toString(): String = when (kind) {
        4 -> "SharingStarted.Eagerly"
        else -> super.toString()
    }
}
