/*
 * Every event is eligible. process enqueues one RedshiftEventSenderWorker per event and returns
 * null rather than the event.
 */
package unnamed

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.dalnezo.app.android.redshift.worker.RedshiftEventSenderWorker
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Sends every analytics event to the backend's Redshift endpoint: each event is queued as one
 * sender worker, whose input is the event's name and parameters, the device's token, this run's
 * session, the time and, once it is known, the device's country.
 */
class RedshiftEventsProcessor(
    private val workManager: () -> WorkManager,
    private val appTrackingContext: AppTrackingContext,
    private val geoLocationService: GeoLocationService,
) : ItemProcessor {
    /**
     * One random ID per processor instance: a UUID with its dashes removed, 32 hex characters.
     */
    private val sessionId = UUID.randomUUID().toString().replace("-", "")

    override fun isEligible(event: Event): Boolean = true

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun process(event: Event): Event? {
        // The fixed keys are put after the event's params, so a param named event, local_token,
        // session_id or ts is overwritten.
        val input = Data.Builder()
            .putAll(event.params)
            .putString("event", event.name)
            .putString("local_token", appTrackingContext.getDeviceToken())
            .putString("session_id", sessionId)
            .putLong("ts", System.currentTimeMillis())
        // The location is fetched once at start; events sent before it is known go without it.
        val location = geoLocationService.location
        // isCompleted avoids waiting; if the completed value is null, no country is sent.
        if (location.isCompleted) location.getCompleted()?.let { input.putString("country_geo_ip", it.country) }
        // workManager is a function, so the WorkManager is looked up again for each event.
        workManager().enqueue(OneTimeWorkRequest.Builder(RedshiftEventSenderWorker::class.java).setInputData(input.build()).build())
        return null
    }
}
