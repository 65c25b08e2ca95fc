package unnamed

import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink

class DownloadFileCoroutine(
    private val scope: DownloadProgressScope,
    private val service: HttpTransferService,
    private val fileUrl: String,
    private val sink: BufferedSink
) {
    suspend operator fun invoke(): Boolean {
        // Progress reporting goes on a derived client, so the service's shared client gets no
        // extra interceptor.
        val client = service.httpClient.newBuilder()
            .addNetworkInterceptor(ProgressInterceptor(scope))
            .build()

        return runCatching {
            service.logger.dispatch(ErrorReport("Downloading file", buildMap<String, Any?> {}, null))

            // execute() blocks the calling thread, so the call runs on service.dispatcher.
            withContext(service.dispatcher) {
                val request = Request.Builder().url(fileUrl).get().build()
                client.newCall(request).execute()
            }
        }.mapCatching { response ->
            response.use {
                if (!response.isSuccessful) {
                    val msg = "Failed to download file: ${response.code}"
                    service.logger.dispatch(
                        ErrorReport(
                            msg, buildMap<String, Any?> {
                                // The error body is read here for the log, which consumes it
                                // before the failure is raised.
                                put("responseBody", response.body?.string())
                            }, null
                        )
                    )
                    error(msg)
                }

                val body = response.body ?: error("Failed to download file: no body")
                // Both the body source and the caller's sink are closed once the copy ends, even
                // when writeAll fails.
                body.source().use { source ->
                    sink.use {
                        it.writeAll(source)
                    }
                }

                service.logger.dispatch(ErrorReport("File downloaded successfully", buildMap<String, Any?> {}, null))
                true
            }
        }.onFailure { error ->
            service.logger.dispatch(ErrorReport("Failed to download file", buildMap<String, Any?> {}, error))
        }.getOrDefault(false)
    }

    /**
     * Only successful responses that have a body are wrapped for progress. Failed or bodiless ones
     * pass through untouched.
     */
    class ProgressInterceptor(val scope: DownloadProgressScope) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            return if (!response.isSuccessful) {
                response
            } else {
                val body = response.body ?: return response
                response.newBuilder()
                    .body(ProgressResponseBody(body, ScopeHolder(scope)))
                    .build()
            }
        }
    }

    class ScopeHolder(val scope: DownloadProgressScope)
}
