/*
 * Posts one event as a JSON object. toEventObject builds it from key-value pairs, keeping numbers
 * and booleans as JSON values and writing anything else as its string.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's analytics events endpoint (Redshift): one event, as the object of its parameters. */
interface RedshiftService {
    @POST("redshift/events")
    suspend fun send(@Body event: JsonObject)
}

/** The event's parameters as the JSON object [RedshiftService] sends. */
fun List<Pair<String, Any?>>.toEventObject(): JsonObject = JsonObject(
    associate { (key, value) ->
        key to when (value) {
            // null becomes JsonNull, and a duplicate key keeps its last value because associate
            // overwrites.
            null -> JsonNull
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        } as JsonElement
    }
)
