package unnamed

import android.util.Log
import java.io.IOException
import java.io.InputStream
import okhttp3.Response

/**
 * A [DataFetcher] that fetches an [InputStream] using the okhttp library.
 */
class OkHttpStreamFetcher(
  val callFactory: OkHttpClientHolder,
  val glideUrl: GlideUrl
) : DataFetcher<InputStream>, ResponseCallback {
    var stream: ContentLengthStream? = null
    var responseBody: ResponseBody? = null
    var callback: DataFetcher.DataCallback<in InputStream>? = null
    /**
     * Volatile because cancel() may run on a different thread from loadData().
     */
    @Volatile
    var call: Call? = null

    override fun loadData(
      priority: Priority,
      callback: DataFetcher.DataCallback<in InputStream>
    ) {
      val requestBuilder: Request.Builder = Request.Builder().url(glideUrl.toStringUrl())
      for ((key, value) in glideUrl.headers) {
        requestBuilder.addHeader(key, value)
      }
      val request: Request = requestBuilder.build()
      this.callback = callback
      call = callFactory.newCall(request)
      // The response arrives asynchronously through onResponse or onFailure on this object.
      call!!.enqueue(this)
    }

    override fun cleanup() {
      try {
        // A failing close is ignored so the body and callback are still released.
        stream?.close()
      } catch (ignored: IOException) {
        // Ignored.
      }
      if (responseBody != null) {
        responseBody!!.close()
      }
      // After cleanup, a late onResponse or onFailure would throw on callback!!.
      callback = null
    }

    override fun cancel() {
      val local: Call? = call
      if (local != null) {
        local.cancel()
      }
    }

    override fun getDataClass(): Class<InputStream> {
      return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
      return DataSource.REMOTE
    }

    override fun onFailure(e: IOException) {
      if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
        Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e)
      }
      callback!!.onLoadFailed(e)
    }

    override fun onResponse(response: Response) {
      // The body is kept even for an unsuccessful response, so cleanup() still closes it.
      responseBody = response.body
      if (response.isSuccessful) {
        // OkHttp reports -1 when the length is unknown, and ContentLengthStream receives that as
        // is.
        val contentLength = Preconditions.checkNotNull(responseBody, "Argument must not be null").contentLength()
        val responseBody = responseBody!!
        stream = ContentLengthStream(
          responseBody.source().inputStream(), contentLength
        )
        callback!!.onDataReady(stream)
      } else {
        // Non-2xx responses become an HttpException carrying the status code and message.
        callback!!.onLoadFailed(HttpException(response.message, response.code, null))
      }
    }
}
