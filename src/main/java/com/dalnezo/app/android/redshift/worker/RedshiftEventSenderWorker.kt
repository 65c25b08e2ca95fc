package com.dalnezo.app.android.redshift.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.ErrorReport
import unnamed.ListUtils
import unnamed.LogDispatcher
import unnamed.RedshiftService

class RedshiftEventSenderWorker(
    context: Context,
    params: WorkerParameters,
    private val redshiftService: RedshiftService,
    private val logger: LogDispatcher = LogDispatcher.DEFAULT,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The outer runCatching turns any exception from logging into a failure instead of
        // crashing the worker.
        return runCatching {
            runCatching {
                // All input data entries become event parameters; no key is filtered out.
                val eventParams = ListUtils.toList(inputData.keyValueMap)
                redshiftService.send(eventParams)
                Unit
            }.fold(
                onSuccess = {
                    val context = inputData.keyValueMap
                    logger.dispatch(ErrorReport(message = "Redshift event sent successfully", context = context, error = null))
                    Result.success()
                },
                onFailure = { error ->
                    val context = inputData.keyValueMap
                    logger.dispatch(ErrorReport(message = "Failed to send Redshift event", context = context, error = error))
                    when {
                        // Retries while runAttemptCount is at most 3, so a failing event is
                        // attempted up to five times before giving up, e.g. attempts 0 through 3
                        // retry, attempt 4 fails.
                        runAttemptCount > MAX_RETRIES -> Result.failure()
                        else -> Result.retry()
                    }
                },
            )
        }.getOrElse { Result.failure() }
    }

    private companion object {
        const val MAX_RETRIES = 3
    }
}
