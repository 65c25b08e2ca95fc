// Stand-in for the backend's document tasks (the app's DocumentTasksEndpoint and temporary storage): files are
// uploaded under a token, a task runs a tool on input tokens and its result names the output tokens, which are
// downloaded from /v2/files/{token} (the route that FilesRoutes.kt shares with the cloud files). Apache PDFBox does the real work of compress, merge, split, pdf-to-jpg and
// jpg-to-pdf, with Apache POI the Office conversions (OfficeConversions.kt). OCR can't be done by any served package:
// OCR ("pdf-to-pdf" with an OCR option) answers with the PDF unchanged, and other tools answer a failed task with
// error "unavailable".
package backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.apache.pdfbox.Loader
import org.apache.pdfbox.multipdf.PDFMergerUtility
import org.apache.pdfbox.multipdf.Splitter
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.apache.pdfbox.rendering.PDFRenderer

private val tasks = ConcurrentHashMap<String, CompletableFuture<JsonObject>>()
private val workers = Executors.newCachedThreadPool { Thread(it, "backend-task").apply { isDaemon = true } }

/** A file of the temporary storage: an uploaded task input or a task's output. */
fun Backend.temporaryFile(token: String): File = File(File(storage, "tasks"), token.substringAfterLast('/'))

fun Backend.taskRoutes() {
    val dir = File(storage, "tasks").apply { mkdirs() }
    fun file(token: String) = temporaryFile(token)

    // Temporary storage: an upload URL per token, the upload itself, the download
    route("GET", "/upload-url/{token}") {
        json(JsonObject(mapOf("url" to JsonPrimitive("$url/upload/${it.params["token"]}"))))
    }
    route("PUT", "/upload/{token}") {
        file(it.params.getValue("token")).writeBytes(it.body)
        json(JsonObject(emptyMap()))
    }
    // The download, GET /v2/files/{token}, shares its route with the cloud files' metadata (FilesRoutes.kt)

    // Tasks: submitted, run on a worker, and their result fetched (waiting for it while it runs)
    route("POST", "/v1/tasks") { call ->
        val task = call.json().jsonObject
        val id = task.string("task_id") ?: return@route error(400, "task_id missing")
        tasks[id] = CompletableFuture.supplyAsync({ runTask(task, dir) }, workers)
        json(JsonObject(mapOf("task_id" to JsonPrimitive(id))))
    }
    route("POST", "/v1/tasks/result") { call ->
        val id = call.json().jsonObject.string("task_id")
        val future = id?.let { tasks[it] } ?: return@route error(404, "no task $id")
        json(future.get(170, TimeUnit.SECONDS))
    }
}

private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun runTask(task: JsonObject, dir: File): JsonObject {
    fun file(token: String) = File(dir, token.substringAfterLast('/'))
    /** Writes one output file under a new token and returns the token. */
    fun save(extension: String, write: (java.io.OutputStream) -> Unit): String {
        val token = UUID.randomUUID().toString() + extension
        File(dir, token).writeBytes(ByteArrayOutputStream().also(write).toByteArray())
        return token
    }
    val tool = task.string("tool").orEmpty()
    val options = task["options"] as? JsonObject ?: JsonObject(emptyMap())
    val inputs = task["input_tokens"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
    return try {
        val missing = inputs.firstOrNull { !file(it).isFile }
        if (inputs.isEmpty() || missing != null) return failure(tool, "input_tokens", "unknown input token $missing")
        val outputs = when (tool) {
            "compress" -> listOf(save(".pdf") { compress(file(inputs[0]), options.string("mode") == "force", it) })
            "merge" -> listOf(save(".pdf") { out ->
                PDFMergerUtility().apply { inputs.forEach { addSource(file(it)) }; destinationStream = out }
                    .mergeDocuments(null)
            })
            "split", "split-burst" -> Loader.loadPDF(file(inputs[0])).use { pdf ->
                Splitter().split(pdf).map { page -> page.use { doc -> save(".pdf") { doc.save(it) } } }
            }
            "pdf-to-jpg" -> Loader.loadPDF(file(inputs[0])).use { pdf ->
                val renderer = PDFRenderer(pdf)
                (0 until pdf.numberOfPages).map { index ->
                    save(".jpg") { ImageIO.write(renderer.renderImageWithDPI(index, 100f), "jpg", it) }
                }
            }
            "jpg-to-pdf" -> listOf(save(".pdf") { out -> imagesToPdf(inputs.map(::file), out) })
            // OCR can't be done here: the PDF comes back as it was
            "pdf-to-pdf" -> listOf(save(".pdf") { it.write(file(inputs[0]).readBytes()) })
            "sigtrace" -> listOf(save(".svg") { trace(file(inputs[0]), it) })
            "pdf-to-word" -> listOf(save(".docx") { pdfToWord(file(inputs[0]), it) })
            "pdf-to-excel" -> listOf(save(".xlsx") { pdfToExcel(file(inputs[0]), it) })
            "pdf-to-ppt" -> listOf(save(".pptx") { pdfToPowerPoint(file(inputs[0]), it) })
            "word-to-pdf" -> listOf(save(".pdf") { wordToPdf(file(inputs[0]), it) })
            "excel-to-pdf" -> listOf(save(".pdf") { excelToPdf(file(inputs[0]), it) })
            "ppt-to-pdf" -> listOf(save(".pdf") { powerPointToPdf(file(inputs[0]), it) })
            else -> return failure(tool, "unavailable", "$tool is not available on the backend stand-in")
        }
        JsonObject(mapOf(
            "data" to JsonObject(mapOf("result" to JsonObject(mapOf(
                "success" to JsonPrimitive(true),
                "output_files" to JsonArray(outputs.map(::JsonPrimitive)),
                "task" to JsonObject(mapOf("tool" to JsonPrimitive(tool))),
                "error_fe" to JsonNull,
                "error" to JsonNull,
            )))),
            "success" to JsonPrimitive(true),
        ))
    } catch (e: Exception) {
        failure(tool, "invalid_input", e.toString())
    }
}

/** Traces a drawn signature (PNG) into an SVG path: one box of each row's run of drawn (non-transparent) pixels. */
private fun trace(png: File, out: java.io.OutputStream) {
    val image = ImageIO.read(png)
    val path = StringBuilder()
    for (y in 0 until image.height) {
        var x = 0
        while (x < image.width) {
            if (image.getRGB(x, y) ushr 24 == 0) { x++; continue }
            val start = x
            while (x < image.width && image.getRGB(x, y) ushr 24 != 0) x++
            path.append("M$start ${y}h${x - start}v1h${start - x}z")
        }
    }
    out.write(("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"${image.width}\" height=\"${image.height}\">" +
        "<path d=\"$path\"/></svg>").toByteArray())
}

private fun failure(tool: String, errorFe: String, error: String): JsonObject = JsonObject(mapOf(
    "data" to JsonObject(mapOf("result" to JsonObject(mapOf(
        "success" to JsonPrimitive(false),
        "output_files" to JsonArray(emptyList()),
        "task" to JsonObject(mapOf("tool" to JsonPrimitive(tool))),
        "error_fe" to JsonPrimitive(errorFe),
        "error" to JsonPrimitive(error),
    )))),
    "success" to JsonPrimitive(false),
))

/**
 * Saves the PDF with compressed object streams and the pages' images re-encoded as JPEG (an image shared by pages once):
 * at their size where that is smaller, halved and at a lower quality for strong compression.
 */
private fun compress(input: File, strong: Boolean, out: java.io.OutputStream) {
    Loader.loadPDF(input).use { pdf ->
        val encoded = HashMap<Any, PDImageXObject>()
        for (page in pdf.pages) {
            val resources = page.resources ?: continue
            for (name in resources.xObjectNames) {
                val image = resources.getXObject(name) as? PDImageXObject ?: continue
                resources.put(name, encoded.getOrPut(image.cosObject) {
                    if (!strong) {
                        JPEGFactory.createFromImage(pdf, image.image).takeIf { it.stream.length < image.stream.length } ?: image
                    } else {
                        val scaled = image.image.let { source ->
                            val width = maxOf(1, source.width / 2)
                            val height = maxOf(1, source.height / 2)
                            BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).also {
                                it.createGraphics().apply { drawImage(source, 0, 0, width, height, null); dispose() }
                            }
                        }
                        JPEGFactory.createFromImage(pdf, scaled, 0.5f)
                    }
                })
            }
        }
        pdf.save(out)
    }
}

/** One page per image, each the size of its image. */
private fun imagesToPdf(images: List<File>, out: java.io.OutputStream) {
    PDDocument().use { pdf ->
        for (file in images) {
            val picture = ImageIO.read(file) ?: error("not an image: ${file.name}")
            val image = LosslessFactory.createFromImage(pdf, picture)
            val page = PDPage(PDRectangle(image.width.toFloat(), image.height.toFloat()))
            pdf.addPage(page)
            PDPageContentStream(pdf, page).use { it.drawImage(image, 0f, 0f) }
        }
        pdf.save(out)
    }
}
