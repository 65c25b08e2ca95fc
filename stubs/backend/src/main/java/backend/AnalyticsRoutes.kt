// Stand-in for the backend's analytics and messaging endpoints: the Redshift event sink, the geolocation
// look-up and the special offers.
package backend

import java.io.File
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * `POST /redshift/events` appends each event (a JSON object) as one line to `redshift-events.jsonl` in the
 * storage folder. `GET /geolocation` looks the caller's address up in `geolocation.tsv` there (lines of
 * address, country, city; this server listens on 127.0.0.1 only, so callers are 127.0.0.1) and answers
 * `{"data": {"country", "city"}}`, or 404 when the address isn't in the table. `GET /special-offers` answers the
 * offers running now: the list in `special-offers.json` there, or none.
 */
fun Backend.analyticsRoutes() {
    route("POST", "/redshift/events") { call ->
        val event = call.json() as? JsonObject ?: return@route error(400, "an event is a JSON object")
        synchronized(this) { File(storage, "redshift-events.jsonl").appendText("$event\n") }
        json(JsonObject(emptyMap()))
    }
    route("GET", "/geolocation") { _ ->
        val table = File(storage, "geolocation.tsv")
        val row = if (table.exists()) table.readLines().map { it.split('\t') }.firstOrNull { it.size >= 3 && it[0] == CALLER } else null
        if (row == null) error(404, "no location for $CALLER")
        else json(JsonObject(mapOf("data" to JsonObject(mapOf("country" to JsonPrimitive(row[1]), "city" to JsonPrimitive(row[2]))))))
    }
    route("GET", "/special-offers") { _ ->
        val offers = File(storage, "special-offers.json")
        val list = if (offers.exists()) Backend.json.parseToJsonElement(offers.readText()) as? JsonArray else JsonArray(emptyList())
        if (list == null) error(500, "special-offers.json holds no list") else json(list)
    }
}

private const val CALLER = "127.0.0.1"
