package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Makes no workers: returning null lets WorkManager fall back to its other factories.
 */
object NullWorkerFactory : BaseWorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        return null
    }
}
