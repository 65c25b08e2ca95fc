/*
 * Gives the document workers one shape. WorkManager calls doWork, which hands the run straight to
 * the subclass's performWork and returns its Result unchanged. While it works, a subclass reports
 * progress through updateProgress, and observers of the work read it as a Float under the PROGRESS
 * key.
 */
package com.dalnezo.app.android.document.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import unnamed.AnalyticsEventCollector
import unnamed.NotificationFactory
import unnamed.WorkManager

/**
 * The base of the document workers: each works on the documents stored as its run's operation
 * arguments (by its work id) in [performWork], and reports its progress.
 */
abstract class DocumentWorker(
    context: Context,
    params: WorkerParameters,
    protected val eventsCollector: AnalyticsEventCollector?,
    protected val notificationFactory: NotificationFactory,
    protected val workManager: WorkManager,
) : CoroutineWorker(context, params) {

    /**
     * For workers that log no analytics: eventsCollector is then null, so a subclass must check it
     * before use.
     */
    constructor(
        context: Context,
        params: WorkerParameters,
        notificationFactory: NotificationFactory,
        workManager: WorkManager,
    ) : this(context, params, null, notificationFactory, workManager)

    /** The task's name, as the worker's logs and events give it. */
    open val taskName: String
        get() = javaClass.simpleName

    abstract suspend fun performWork(): Result

    override suspend fun doWork(): Result = performWork()

    /** Publishes the run's progress, from 0 to 1, under [PROGRESS]. */
    protected suspend fun updateProgress(progress: Float) {
        // For example, updateProgress(0.5f) lets an observer of the work read 0.5 from its
        // progress data under "progress".
        setProgress(workDataOf(PROGRESS to progress))
    }

    companion object {
        const val PROGRESS = "progress"
    }
}
