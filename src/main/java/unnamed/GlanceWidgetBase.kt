package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import com.dalnezo.app.android.R
import java.util.concurrent.CancellationException

abstract class GlanceWidgetBase(@Suppress("UNUSED_PARAMETER") flags: Int) {
    @JvmField
    val coroutineDispatcher: CoroutineRunner = DefaultCoroutineRunner
    @JvmField
    val stateStore: WidgetStateStore.Default = WidgetStateStore.Default
    @JvmField
    val errorLayoutRes: Int = R.layout.glance_error_layout
    @JvmField
    val crashReporter: CrashReporter? = CrashReporter

    constructor() : this(0)

    open fun currentStateStore(): WidgetStateStore = stateStore

    abstract suspend fun provideContent(context: Context)

    suspend fun onDelete(context: Context, appWidgetId: Int) {
        // The deletion coroutine is started before the callback and the state cleanup below.
        coroutineDispatcher.runWith(
            DeletedWidgetCoroutine(WidgetId(appWidgetId), null)
        )
        try {
            // The deletion callback does no work by default.
        } catch (e: CancellationException) {
        } catch (e: Throwable) {
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", e)
        } finally {
            // Cleanup sits in finally, so stored widget state is removed even when the deletion
            // callback throws. It is skipped when crashReporter is null.
            crashReporter?.let {
                WidgetStateCleaner.cleanUp(context, it, WidgetNames.uniqueName(appWidgetId))
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun updateWidget(widget: GlanceWidgetBase, context: Context, appWidgetId: Int) {
            if (Build.VERSION.SDK_INT >= 29 && Tracing.enabled.get()) {
                TracingApi29.beginAsyncSection("GlanceAppWidget::update", 0)
            }
            widget.coroutineDispatcher.runWith(
                GlanceAppWidgetBase(context, WidgetId(appWidgetId), widget, null)
            )
        }
    }
}
