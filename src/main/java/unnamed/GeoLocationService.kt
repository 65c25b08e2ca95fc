package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class GeoLocationService(
    private val geoLocationApi: GeoLocationApi,
    coroutineDispatcher: CoroutineDispatcher,
    private val logger: LogManager
) {
    val location: Deferred<GeoLocation?>
    private suspend fun fetchLocation(): GeoLocation? {
        val result = runCatching {
            // This log call sits inside runCatching, so an error here is also reported as a failed
            // request.
            logger.log(LogEntry("Fetching location", buildMap { }, null))
            val data = geoLocationApi.fetchLocation().data
            GeoLocation(data.country, data.city)
        }

        // Failures are logged and turned into null, so location completes with null rather than an
        // exception.
        return result.onSuccess { 
            logger.log(LogEntry("Location fetched successfully: $it", buildMap { }, null))
            logger.writeStateLog("location", it.toString())
        }.onFailure { e ->
            logger.log(LogEntry("Location request failed", buildMap { }, e))
        }.getOrNull()


    }

    init {
        // Fetching starts at construction; callers await location for the result.
        location = CoroutineScope(coroutineDispatcher).async {
            retry(RetryPolicy(1)) {
                fetchLocation()
            }
        }
    }

}
