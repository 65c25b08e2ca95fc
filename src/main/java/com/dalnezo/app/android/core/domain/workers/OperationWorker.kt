package com.dalnezo.app.android.core.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dalnezo.app.android.exceptions.OperationCancelledDomainException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.WeakHashMap
import unnamed.OperationCancelledException
import unnamed.Yg2
import unnamed.g90

abstract class OperationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    var scope: CoroutineScope = CoroutineScope(g90.a)

    var progress: Float = 0f

    final override suspend fun doWork(): Result {
        // Registers this instance so callers can read its live progress by work id; the finally
        // block always removes it, even on failure.
        synchronized(activeWorkers) { activeWorkers[id] = this }
        // A worker that runs again may still hold a scope from an earlier run, so that scope is
        // cancelled and progress reset before a fresh scope is made.
        scope.cancel()
        progress = 0f
        scope = CoroutineScope(g90.a)
        try {
            return withContext(scope.coroutineContext) {
                runOperation()
            }
        } catch (exception: OperationCancelledException) {
            // Cancellation is reported with the exception's simple name under "worker_error", so
            // observers can tell it apart from other failures.
            return Result.failure(
                workDataOf("worker_error" to OperationCancelledDomainException::class.simpleName)
            )
        } catch (throwable: Throwable) {
            // Any other error is passed to Yg2.a and turned into a bare failure rather than
            // thrown.
            Yg2.a.c(throwable)
            return Result.failure()
        } finally {
            synchronized(activeWorkers) { activeWorkers.remove(id) }
        }
    }

    abstract suspend fun runOperation(): Result

    /**
     * Keeps the value in a field and also publishes it as "operation_progress", suspending until
     * WorkManager accepts the update.
     */
    suspend fun setProgress(progress: Float) {
        this.progress = progress
        setProgressAsync(
            workDataOf(
                "operation_progress" to progress
            )
        ).await()
    }

    companion object {
        // Workers that are currently running, keyed by their work id.
        @JvmField
        val activeWorkers: WeakHashMap<UUID, OperationWorker> = WeakHashMap()
    }
}
