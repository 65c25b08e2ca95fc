// Stand-in for the app's backend, which can't be had here: a small HTTP server on localhost that does the
// work of the endpoints the app calls. Each part adds its routes in a file of its own (`*Routes.kt`, an
// extension `Backend.xxxRoutes()`) and registers it in `init` below.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class Backend(val storage: File) {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    /** The account code of the live bearer token that a call carries; null for none (the account routes set it). */
    var accountOf: (Call) -> String? = { null }
    private var server: HttpServer? = null

    /** http://127.0.0.1:port once started. */
    lateinit var url: String
        private set

    init {
        storage.mkdirs()
        accountRoutes()
        taskRoutes()
        signatureRoutes()
        filesRoutes()
        paymentRoutes()
        analyticsRoutes()
    }

    /** Registers a handler; `{name}` in [path] matches one path segment and lands in [Call.params]. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)"))
        routes += Route(method, pattern, names, handler)
    }

    /** Starts on [port] (0: any free port) and returns the port. */
    fun start(port: Int = 0): Int {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        url = "http://127.0.0.1:${http.address.port}"
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val reply = try {
            val match = routes.firstNotNullOfOrNull { route ->
                if (route.method != exchange.requestMethod) null
                else route.pattern.matchEntire(path)?.let { route to it }
            }
            if (match == null) error(404, "no route for ${exchange.requestMethod} $path")
            else {
                val (route, result) = match
                val params = route.names.zip(result.groupValues.drop(1)).toMap()
                route.handler(Call(exchange.requestMethod, path, params, query(exchange.requestURI.rawQuery),
                    exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
                    exchange.requestBody.readBytes(), this))
            }
        } catch (e: Exception) {
            error(500, e.toString())
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
    }

    private fun query(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    companion object {
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    }
}

class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
    val backend: Backend
) {
    fun text(): String = body.toString(Charsets.UTF_8)
    fun json(): JsonElement = Backend.json.parseToJsonElement(text())
}

class Reply(val status: Int, val body: ByteArray, val contentType: String = "application/json")

fun json(element: JsonElement, status: Int = 200) = Reply(status, element.toString().toByteArray())

fun bytes(data: ByteArray, contentType: String = "application/octet-stream", status: Int = 200) = Reply(status, data, contentType)

fun error(status: Int, message: String) = json(JsonObject(mapOf("error" to JsonPrimitive(message))), status)

/** Runs the stand-in on its own: `java -cp ... backend.BackendKt [storage-dir] [port]`. */
fun main(args: Array<String>) {
    val backend = Backend(File(args.getOrElse(0) { "target/backend-data" }))
    val port = backend.start(args.getOrNull(1)?.toInt() ?: 8089)
    println("backend stand-in on http://127.0.0.1:$port")
}
