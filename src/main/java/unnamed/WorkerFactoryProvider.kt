/*
 * Exposes the app's WorkerFactory, which the tests fetch through Hilt's EntryPoints.
 */
package unnamed

import androidx.work.WorkerFactory

/** Entry point for the worker factory that WorkManager's configuration uses. */
interface WorkerFactoryProvider {
    fun workerFactory(): WorkerFactory
}
