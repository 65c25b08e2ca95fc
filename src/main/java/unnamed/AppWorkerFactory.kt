/*
 * Builds workers from a map of creator functions keyed by worker class name, passing each the
 * context and parameters WorkManager supplies.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Builds the app's workers that take dependencies besides their context and parameters. A worker
 * class with no entry returns null, so WorkManager falls back to its default factory.
 */
class AppWorkerFactory(
    private val factories: Map<String, (Context, WorkerParameters) -> ListenableWorker>,
) : WorkerFactory() {

    /**
     * The lookup matches the exact string WorkManager passes, which is the worker's fully
     * qualified class name.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        factories[workerClassName]?.invoke(appContext, workerParameters)
}
