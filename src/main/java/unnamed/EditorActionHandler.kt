package unnamed

import android.util.Log
import android.view.MenuItem
import com.google.android.gms.tasks.Task
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.EditorActivity
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback; [onMenuActivity] is an [EditorActivity] for menu clicks, a [CountDownLatch]
 * for task completion, or a [VD] backend for sending requests.
 */
class EditorActionHandler(@JvmField val onMenuActivity: Any?) : ng1.b, SQ {

    override fun a(item: MenuItem) {
        val itemId = item.itemId
        val activity = onMenuActivity as EditorActivity
        when (itemId) {
            // Both add_to_pdf and organise open the merge tool.
            R.id.add_to_pdf -> {
                activity.editorViewModel().openTool(ToolCatalog.OrganizeGroup.MergeTool)
            }
            R.id.read -> {
                val viewModel = activity.editorViewModel() as EditorViewModel
                // Any running task is stopped before the read tool is reported started.
                val task: EditorTask? = viewModel.runningTask() as RunningEditorTask?
                task?.stop()
                ToolTracking.sendStarted(viewModel.toolEvents, ToolCatalog.OpenGroup.ReadTool)
            }
            R.id.edit -> {
                activity.editorViewModel().startEditing()
            }
            R.id.organise -> {
                activity.editorViewModel().openTool(ToolCatalog.OrganizeGroup.MergeTool)
            }
            R.id.sign -> {
                val viewModel = activity.editorViewModel() as EditorViewModel
                h.n(viewModel.scope, null, null, SignDocumentJob(viewModel, null), 3)
            }
        }
    }

    override fun b(task: Task<*>): Any? {
        (onMenuActivity as CountDownLatch).countDown()
        return null
    }

    @Throws(IOException::class)
    fun send(callback: VD.a): VD.b {
        val backend = onMenuActivity as VD
        val tag = "CctTransportBackend"
        val logTag = "TRuntime.$tag"
        val url = callback.a
        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(logTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // Connect timeout is 30 s; the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are returned to the caller as a result instead of being followed.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = callback.c
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // Writes the gzipped JSON body.
        try {
            // The stream closes here so the gzip trailer is written before the response is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = backend.a_6.a as BR0
                    val encoder = xS0(writer, config.a, config.b, config.c, config.d)
                    encoder.h(callback.b)
                    encoder.j()
                    encoder.b.flush()
                }
            }
        } catch (exception: ConnectException) {
            v41.b(tag, "Couldn't open connection, returning with 500", exception)
            return VD.b(500, null, 0L)
        } catch (exception: UnknownHostException) {
            v41.b(tag, "Couldn't open connection, returning with 500", exception)
            return VD.b(500, null, 0L)
        } catch (exception: pl0) {
            v41.b(tag, "Couldn't encode request, returning with 400", exception)
            return VD.b(400, null, 0L)
        } catch (exception: IOException) {
            v41.b(tag, "Couldn't encode request, returning with 400", exception)
            return VD.b(400, null, 0L)
        }

        val code = connection.responseCode
        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(logTag, String.format("Status Code: %d", code))
        }
        v41.a(tag, "Content-Type: %s", connection.getHeaderField("Content-Type"))
        v41.a(tag, "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

        // For 301, 302 and 307 the Location header becomes the new URL; a missing header fails in
        // URL.
        if (code == 302 || code == 301 || code == 307) {
            val location = connection.getHeaderField("Location")
            return VD.b(code, URL(location), 0L)
        }
        // Any other non-200 code returns with no body parsed and zero delay.
        if (code != 200) {
            return VD.b(code, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                val nextRequestMillis = n41.a(BufferedReader(InputStreamReader(it))).a
                VD.b(code, null, nextRequestMillis)
            }
        }
    }
}
