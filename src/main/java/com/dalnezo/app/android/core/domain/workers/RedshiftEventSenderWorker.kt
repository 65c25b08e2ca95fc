package com.dalnezo.app.android.core.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalnezo.app.android.core.domain.entities.remote.AnalyticsEventRemoteEntity
import java.util.UUID
import unnamed.ExtraEventInfo
import unnamed.RedshiftService
import unnamed.Timber
import unnamed.toExtraEventInfo

class RedshiftEventSenderWorker(
    context: Context,
    params: WorkerParameters,
    val redshiftService: RedshiftService,
) : CoroutineWorker(context, params) {

    /**
     * Missing instance, session or type keys fail the work for good; a failed send only asks for a
     * retry.
     */
    override suspend fun doWork() = try {
        val instanceId = inputData.getString("redshift_instance_id") ?: throw Exception("No Instance Key.")
        val sessionId = inputData.getString("redshift_session_id") ?: throw Exception("No Session Key.")
        val userId = inputData.getString("redshift_user_id")
        val type = inputData.getString("redshift_type") ?: throw Exception("No Type Key.")
        val isPro = inputData.getBoolean("redshift_active_pro", false)
        val countryCode = inputData.getString("redshift_country")
        val fileId = inputData.getString("redshift_file_id")

        val allKeysAndValues = inputData.keyValueMap

        // Falls back to the current time when no timestamp was queued, so the event time then
        // reflects when the worker ran.
        val eventTimestamp = allKeysAndValues["redshift_ts"] as? Long ?: System.currentTimeMillis()

        // OS versions default to 0 when absent or not stored as Int.
        val majorOsVersion = allKeysAndValues["os_major"] as? Int ?: 0
        val minorOsVersion = allKeysAndValues["os_minor"] as? Int ?: 0
        val extraInfo = allKeysAndValues.toExtraEventInfo()

        val logSuccess = logEvent(
            instanceId,
            sessionId,
            userId,
            type,
            isPro,
            countryCode,
            fileId,
            eventTimestamp,
            majorOsVersion,
            minorOsVersion,
            extraInfo
        )

        // Retry lets WorkManager run the job again later under its backoff policy.
        if (logSuccess) Result.success()
        else Result.retry()
    } catch (exception: Exception) {
        Timber.e(exception, "Unable to log event.")
        Result.failure()
    }

    /**
     * Returns false instead of throwing so doWork can choose retry over failure.
     */
    suspend fun logEvent(
        instanceId: String,
        sessionId: String,
        userId: String?,
        type: String,
        isPro: Boolean,
        countryCode: String?,
        fileId: String?,
        eventTimestamp: Long,
        majorOsVersion: Int,
        minorOsVersion: Int,
        extraInfo: ExtraEventInfo,
    ): Boolean = try {
        // A fresh 32-character hex id per attempt, so each retry sends a different event id.
        val eventId = UUID.randomUUID().toString().replace("-", "")
        redshiftService.sendEvents(
            listOf(
                AnalyticsEventRemoteEntity(
                    eventId = eventId,
                    instanceId = instanceId,
                    sessionId = sessionId,
                    userId = userId,
                    type = type,
                    isPro = isPro,
                    countryCode = countryCode.takeIf { it?.length == 2 },
                    fileId = fileId,
                    eventTimestamp = eventTimestamp,
                    majorOsVersion = majorOsVersion,
                    minorOsVersion = minorOsVersion,
                    source = extraInfo.source,
                    version = extraInfo.version,
                    x = extraInfo.x,
                    y = extraInfo.y,
                    mergeCount = extraInfo.mergeCount,
                    docproToken = extraInfo.docproToken,
                    subSource = extraInfo.subSource
                )
            )
        )

        true
    } catch (exception: Exception) {
        Timber.e(exception, "Unable to send event.")
        false
    }
}
