package unnamed

import java.io.EOFException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Response

class HttpLoggingInterceptor(
  val logger: LogDispatcher,
  val level: LogLevel
) : Interceptor {
  /**
   * Volatile so a new redaction set is seen by requests running on other threads.
   */
  @Volatile
  var redactedHeaders = ExcludedFields.EMPTY

  override fun intercept(chain: Interceptor.Chain): Response {
    val realChain = chain as RealInterceptorChain
    val request = realChain.request

    val level = this.level

    // With logging off the request goes through untouched and nothing is dispatched.
    if (level == LogLevel.NONE) {
      return realChain.proceed(request)
    }

    val logBody = level == LogLevel.BODY
    val logHeaders = logBody || level == LogLevel.HEADERS

    val requestContent = LinkedHashMap<String, String>()

    val requestBody = request.body

    if (logHeaders) {
      logHeaders(request.headers, requestContent, requestBody)
    }

    if (logBody && requestBody != null) {
      val contentLength = requestBody.contentLength()
      if (contentLength != -1L) {
        requestContent["size"] = "$contentLength-byte"
      }

      val contentEncoding = request.headers["Content-Encoding"]

      // Only unencoded or gzip bodies are read; other encodings are not decoded and are only
      // noted.
      val hasEncoding = contentEncoding == null || contentEncoding.equals("identity", ignoreCase = true) || contentEncoding.equals("gzip", ignoreCase = true)
      if (hasEncoding) {
        // Request bodies are copied into a buffer only for JSON or form types; writeTo runs a
        // second time here, so the body must allow repeated writes.
        if (requestBody.contentType()?.value?.startsWith("application/json") == true || requestBody.contentType()?.value?.startsWith("application/x-www-form-urlencoded") == true) {
          val buffer = ResultBuilder()
          requestBody.writeTo(buffer)

          val charset = requestBody.contentType()?.let { type ->
            type.charset(StandardCharsets.UTF_8)
          } ?: StandardCharsets.UTF_8

          requestContent["content"] = buffer.readString(charset).trim()
        } else {
          requestContent["body"] = "(body content omitted - unsupported content type)"
        }
      } else {
        requestContent["body"] = "(encoded body omitted)"
      }
    }

    // The protocol is appended only when a connection with a route exists.
    logger.dispatch(ErrorReport("${request.method} ${request.url}${realChain.connection?.route?.let { " ${it.protocol!!}" } ?: ""}", requestContent, null))

    val startNs = System.nanoTime()
    val response: Response
    try {
      response = realChain.proceed(request)
    } catch (e: Exception) {
      // Failures are logged with their cause and rethrown so callers still see them.
      logger.dispatch(ErrorReport(message = "HTTP Request Failed", content = mapOf("error" to "${e.message}"), throwable = e))
      throw e
    }

    val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

    val responseContent = LinkedHashMap<String, String>()

    val message = response.message
    if (message.isNotEmpty()) {
      responseContent["message"] = message
    }

    val responseHeaders = response.headers
    if (logHeaders) {
      logHeaders(responseHeaders, responseContent, null)
    }

    if (logBody && BodyChecks.hasBody(response)) {
      val responseBody = response.body!!

      val contentEncoding = responseHeaders["Content-Encoding"]

      val hasEncoding = contentEncoding == null || contentEncoding.equals("identity", ignoreCase = true) || contentEncoding.equals("gzip", ignoreCase = true)
      if (hasEncoding) {
        val source: BufferedSource = responseBody.source()
        // Buffers the whole body without consuming it, so the caller can still read the response.
        source.request(Long.MAX_VALUE)

        var buffer = source.buffer

        if ("gzip".equals(responseHeaders["Content-Encoding"], ignoreCase = true)) {
          responseContent["gzippedSize"] = "${buffer.size}-gzipped-byte"

          // Decompresses a clone, leaving the original gzip bytes in the source buffer for the
          // caller.
          GzipSource(buffer.clone()).use { gzippedBody ->
            buffer = ResultBuilder()
            buffer.writeAll(gzippedBody)
          }
        }

        responseContent["size"] = "${buffer.size}-byte"

        var isPlaintext = true
        try {
          // Looks at up to 16 code points from the first 64 bytes; a control character that is not
          // whitespace marks the body binary.
          val prefix = ResultBuilder()
          val byteCount =
            if (buffer.size > 64L) 64L else buffer.size
          buffer.copyTo(prefix, 0, byteCount)
          for (i in 0 until 16) {
            if (prefix.exhausted()) {
              break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
              isPlaintext = false
              break
            }
          }
        } catch (e: EOFException) {
          isPlaintext = false
        }

        if (!isPlaintext) {
          responseContent["body"] = "(binary body omitted)"
        } else {
          val contentLength = responseBody.contentLength()
          // A declared length of zero logs no body; -1 (unknown) still does.
          if (contentLength != 0L) {
            val contentType = responseBody.contentType()
            if (contentType?.value?.startsWith("application/json") == true) {
              // Reads from a clone so the shared buffer keeps its bytes.
              val clone = buffer.clone()

              val charset = contentType.let { type ->
                type.charset(StandardCharsets.UTF_8)
              } ?: StandardCharsets.UTF_8

              responseContent["content"] = clone.readString(charset).trim()
            } else {
              responseContent["body"] = "(body content omitted - not JSON type)"
            }
          }
        }
      } else {
        responseContent["body"] = "(encoded body omitted)"
      }
    }

    logger.dispatch(ErrorReport("${response.protocol}${if (message.isNotEmpty()) " $message" else ""} ${response.request.url} (${tookMs}ms)", responseContent, null))

    return response
  }

  /**
   * requestBody is passed only for requests, to add content type and length missing from the
   * headers.
   */
  fun logHeaders(headers: Headers, content: LinkedHashMap<String, String>, requestBody: PayloadBody?) {
    if (requestBody != null) {
      // Adds the body's content type and length when the headers do not carry them.
      requestBody.contentType()?.let {
        if (headers["Content-Type"] == null) {
          content["Content-Type"] = it.value
        }
      }
      if (requestBody.contentLength() != -1L) {
        if (headers["Content-Length"] == null) {
          content["Content-Length"] = "${requestBody.contentLength()}"
        }
      }
    }

    var i = 0
    val count = headers.size
    while (i < count) {
      val name = headers.name(i)
      // Headers listed in redactedHeaders are logged without their value.
      content[name] = if (redactedHeaders.contains(name)) "██" else headers.value(i)
      i++
    }
  }
}
