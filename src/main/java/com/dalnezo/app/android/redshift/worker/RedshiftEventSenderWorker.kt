package com.dalnezo.app.android.redshift.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.LogMessage
import unnamed.Logger
import unnamed.RedshiftService
import unnamed.TimberLogger
import unnamed.toEventObject

class RedshiftEventSenderWorker(
    context: Context,
    params: WorkerParameters,
    private val redshiftService: RedshiftService,
    private val logger: Logger = TimberLogger(),
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The outer runCatching turns any exception from logging into a failure instead of
        // crashing the worker.
        return runCatching {
            runCatching {
                // All input data entries become event parameters; no key is filtered out.
                val eventParams = inputData.keyValueMap.toList()
                redshiftService.send(eventParams.toEventObject())
                Unit
            }.fold(
                onSuccess = {
                    val context = inputData.keyValueMap
                    logger.log(LogMessage("Redshift event sent successfully", context, null))
                    Result.success()
                },
                onFailure = { error ->
                    val context = inputData.keyValueMap
                    logger.log(LogMessage("Failed to send Redshift event", context, error))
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
