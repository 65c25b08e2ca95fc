// Stand-in for the app's backend: the e-signature routes (`/pro/signatures`). Each user's signature files
// and their tags (type, colour) are stored under storage/signatures/<user>/; the user is the account of the
// bearer token the request carries ("anonymous" without one).
package backend

import java.io.File
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun Backend.signatureRoutes() {
    fun user(call: Call): String =
        accountOf(call)?.takeIf { it.matches(Regex("[\\w.@-]+")) } ?: "anonymous"

    fun folder(user: String) = File(storage, "signatures/$user").apply { mkdirs() }

    fun file(user: String, name: String): File {
        require(name.matches(Regex("[\\w.-]+")) && user.matches(Regex("[\\w.@-]+"))) { "bad name" }
        return File(folder(user), name)
    }

    fun entry(user: String, name: String): JsonObject {
        val tags = File(folder(user), "$name.tags").takeIf { it.exists() }
            ?.let { Backend.json.parseToJsonElement(it.readText()).jsonObject } ?: JsonObject(emptyMap())
        return JsonObject(tags + mapOf(
            "token" to JsonPrimitive("$user/$name"),
            "url" to JsonPrimitive("$url/pro/signatures/files/$user/$name")
        ))
    }

    route("GET", "/pro/signatures") { call ->
        val user = user(call)
        val names = folder(user).listFiles { f -> f.isFile && !f.name.endsWith(".tags") && File(f.path + ".tags").exists() }
            ?.map { it.name }?.sorted().orEmpty()
        json(JsonObject(mapOf("data" to JsonArray(names.map { entry(user, it) }))))
    }

    route("POST", "/pro/signatures/upload-url") { call ->
        val user = user(call)
        val name = UUID.randomUUID().toString() + ".svg"
        json(JsonObject(mapOf("data" to JsonObject(mapOf(
            "token" to JsonPrimitive("$user/$name"),
            "url" to JsonPrimitive("$url/pro/signatures/files/$user/$name")
        )))))
    }

    route("PUT", "/pro/signatures/files/{userID}/{filename}") { call ->
        file(call.params.getValue("userID"), call.params.getValue("filename")).writeBytes(call.body)
        json(JsonObject(emptyMap()))
    }

    route("GET", "/pro/signatures/files/{userID}/{filename}") { call ->
        val f = file(call.params.getValue("userID"), call.params.getValue("filename"))
        if (f.exists()) bytes(f.readBytes(), "image/svg+xml") else error(404, "no such signature")
    }

    // Tags an uploaded file (its type and colour), which makes it one of the user's signatures.
    route("POST", "/pro/signatures/add_tags") { call ->
        val user = user(call)
        val tags = call.json().jsonObject
        val token = tags["token"]?.jsonPrimitive?.content ?: return@route error(400, "token missing")
        val name = token.substringAfterLast('/')
        if (token.substringBeforeLast('/', user) != user || !file(user, name).exists()) return@route error(404, "no such upload")
        File(folder(user), "$name.tags").writeText(JsonObject(tags.filterKeys { it == "type" || it == "color" }).toString())
        json(JsonObject(emptyMap()))
    }

    route("DELETE", "/pro/signature/{userID}/{filename}") { call ->
        val f = file(call.params.getValue("userID"), call.params.getValue("filename").substringAfterLast('/'))
        if (!f.exists()) return@route error(404, "no such signature")
        f.delete()
        File(f.path + ".tags").delete()
        json(JsonObject(emptyMap()))
    }
}
