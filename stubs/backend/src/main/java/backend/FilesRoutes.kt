// The app's cloud file storage (RemoteDocumentStorage, `/v2/files`; the temporary storage is TaskRoutes.kt's): each
// file is kept under the backend's storage folder as `files/<token>.bin` beside its metadata `files/<token>.json`.
// Uploads and downloads go through presigned URLs that this same server serves (`/storage/<token>`).
package backend

import java.io.File
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun Backend.filesRoutes() {
    val files = File(storage, "files").apply { mkdirs() }
    fun meta(token: String) = File(files, "$token.json")
    fun data(token: String) = File(files, "$token.bin")
    fun read(token: String): JsonObject? = meta(token).takeIf { it.isFile && '/' !in token }?.let { Backend.json.parseToJsonElement(it.readText()).jsonObject }
    fun write(token: String, fields: Map<String, Any?>) {
        val old = read(token) ?: JsonObject(emptyMap())
        val updated = old + fields.mapValues { (_, v) ->
            when (v) { null -> JsonNull; is String -> JsonPrimitive(v); is Number -> JsonPrimitive(v); is Boolean -> JsonPrimitive(v); else -> JsonPrimitive(v.toString()) }
        }
        meta(token).writeText(JsonObject(updated).toString())
    }
    fun presigned(token: String) = JsonPrimitive("$url/storage/$token")
    fun listed() = files.listFiles { f -> f.name.endsWith(".json") }.orEmpty().sortedBy { it.lastModified() }
        .map { read(it.name.removeSuffix(".json"))!! }

    route("GET", "/v2/files") { json(JsonArray(listed())) }
    route("POST", "/v2/files") { call ->
        val body = call.json().jsonObject
        val token = UUID.randomUUID().toString()
        val now = Instant.now().toString()
        write(token, mapOf("token" to token, "name" to body["name"]!!.jsonPrimitive.content, "created_at" to now,
            "updated_at" to null, "size" to 0L, "mime" to "", "scanned" to (body["scanned"]?.jsonPrimitive?.boolean ?: false),
            "thumbnail" to null, "origin" to body["origin"]?.jsonPrimitive?.content))
        json(JsonObject(mapOf("token" to JsonPrimitive(token), "s3url" to presigned(token))))
    }
    route("DELETE", "/v2/files") { call ->
        for (token in call.json().jsonObject["tokens"]!!.jsonArray.map { it.jsonPrimitive.content }) {
            if (read(token) != null) { meta(token).delete(); data(token).delete() }
        }
        Reply(200, ByteArray(0))
    }
    // One route for both kinds of token: a cloud file's metadata, else the bytes of a temporary file (TaskRoutes.kt).
    route("GET", "/v2/files/{token}") { call ->
        val token = call.params["token"]!!
        read(token)?.let { json(it) }
            ?: temporaryFile(token).takeIf { it.isFile }?.let { bytes(it.readBytes()) }
            ?: error(404, "no such file")
    }
    route("PATCH", "/v2/files/{token}") { call ->
        val token = call.params["token"]!!
        if (read(token) == null) return@route error(404, "no such file")
        write(token, mapOf("name" to call.json().jsonObject["name"]!!.jsonPrimitive.content, "updated_at" to Instant.now().toString()))
        json(read(token)!!)
    }
    route("GET", "/v2/files/{token}/download") { call ->
        val token = call.params["token"]!!
        if (read(token) == null || !data(token).isFile) error(404, "no such file") else json(presigned(token))
    }
    route("GET", "/v2/files/{token}/reupload") { call ->
        val token = call.params["token"]!!
        if (read(token) == null) error(404, "no such file") else json(presigned(token))
    }
    // The presigned URLs: PUT stores the file's bytes, GET gives them back.
    route("PUT", "/storage/{token}") { call ->
        val token = call.params["token"]!!
        if (read(token) == null) return@route error(404, "no such upload")
        data(token).writeBytes(call.body)
        write(token, mapOf("size" to call.body.size.toLong(), "mime" to (call.headers["content-type"]?.substringBefore(';') ?: "application/octet-stream"),
            "updated_at" to Instant.now().toString()))
        Reply(200, ByteArray(0))
    }
    route("GET", "/storage/{token}") { call ->
        val token = call.params["token"]!!
        val file = data(token)
        if (read(token) == null || !file.isFile) error(404, "no such file")
        else bytes(file.readBytes(), read(token)!!["mime"]!!.jsonPrimitive.content.ifEmpty { "application/octet-stream" })
    }
}
