/*
 * Runs the app's document tool uploader against the local backend on files made in each test:
 * noisy PDFs and a JPEG. Before each test the backend starts and its URL is saved as the API base
 * URL in the app's settings. After each test the backend stops. The helper run collects each flow
 * from the tools in full and splits Float progress values from the last value, which is the
 * result. The tests then check the names, sizes, page counts and widths of the documents that come
 * back.
 */
package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.core.domain.exceptions.DocumentTaskFailedException
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Compress, convert and OCR: the app's document tools on files made here, run by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DocumentToolsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val backend = Backend(File("target/backend-test"))

    @Before
    fun startBackend() {
        backend.start()
        // commit writes synchronously, so the base URL, with a trailing slash added, is stored
        // before any test body reads tools.
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * A getter, not a stored value: each use asks the provider again, and always does so after
     * startBackend has written the URL.
     */
    private val tools get() = (app.generatedComponent() as AppComponent2).toolDocumentUploaderProvider.get()

    /**
     * Every pixel gets a random colour. Seeding with the width gives the same picture for the same
     * width on every run, and noise like this compresses badly, which keeps the original PDFs
     * large.
     */
    private fun image(width: Int, height: Int) = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
        val random = java.util.Random(width.toLong())
        for (x in 0 until width) for (y in 0 until height) setRGB(x, y, random.nextInt())
    }

    /** A PDF with one page per width, each showing a noisy picture. */
    private fun pdf(name: String, vararg widths: Int) = File(app.cacheDir, name).also { file ->
        PDDocument().use { doc ->
            for (width in widths) {
                // The page is as wide in points as the image is in pixels, and 400 points high.
                // The image, drawn at the origin at its own size, therefore fills the page.
                val page = PDPage(PDRectangle(width.toFloat(), 400f))
                doc.addPage(page)
                PDPageContentStream(doc, page).use { it.drawImage(LosslessFactory.createFromImage(doc, image(width, 400)), 0f, 0f) }
            }
            doc.save(file)
        }
    }

    private fun run(flow: Flow<Any?>): Pair<List<Float>, Any?> = runBlocking {
        val values = flow.toList()
        // Float values count as progress and the last value as the result. A failing flow throws
        // out of toList, and an empty flow makes last throw.
        values.filterIsInstance<Float>() to values.last()
    }

    @Test
    fun compressesAPdfStrongly() {
        val original = pdf("report.pdf", 300, 300)
        val (progress, result) = run(tools.runTool(DocumentSource.FileSource("report", FileType.PDF, original), true))

        val compressed = result as FileDocument
        assertEquals("report-compressed.pdf", compressed.name)
        // This uses integer halving: an original of 1,000,001 bytes needs a result of at most
        // 499,999 bytes.
        assertTrue("${compressed.size} of ${original.length()}", compressed.size < original.length() / 2)
        assertEquals(2, Loader.loadPDF(compressed.file).use { it.numberOfPages })
        assertEquals(listOf(0.3f, 0.5f), progress.take(2))
    }

    @Test
    fun convertsAnImageToPdfAndAPdfToImages() {
        val photo = File(app.cacheDir, "photo.jpg").also { ImageIO.write(image(120, 80), "jpg", it) }
        val (_, pdfResult) = run(tools.runToolToTarget(DocumentSource.FileSource("photo", FileType.Image.JPG, photo), FileType.PDF, false))
        val converted = (pdfResult as List<*>).single() as FileDocument
        assertEquals("photo-converted.pdf", converted.name)
        Loader.loadPDF(converted.file).use { assertEquals(120f, it.getPage(0).mediaBox.width) }

        val (_, imagesResult) = run(tools.runToolToTarget(DocumentSource.FileSource("pages", FileType.PDF, pdf("pages.pdf", 200, 300)), FileType.Image.JPG, false))
        val images = (imagesResult as List<*>).map { it as FileDocument }
        assertEquals(listOf("pages-converted-1.jpg", "pages-converted-2.jpg"), images.map { it.name })
        assertEquals(listOf(277, 416), images.map { ImageIO.read(it.file).width })
    }

    @Test
    fun aConversionOfAFileTheBackendCannotReadFails() {
        val letter = File(app.cacheDir, "letter.docx").also { it.writeText("not really a document") }
        // runCatching keeps the flow's exception. If the conversion succeeds, failure is null and
        // the assertion fails with the message "null".
        val failure = runCatching { run(tools.runToolToTarget(DocumentSource.FileSource("letter", FileType.Word.DOCX, letter), FileType.PDF, false)) }
            .exceptionOrNull()
        assertTrue(failure.toString(), failure is DocumentTaskFailedException && "OOXML" in failure.message!!)
    }

    @Test
    fun ocrGivesBackASearchablePdf() {
        val scan = pdf("scan.pdf", 250)
        val (_, result) = run(tools.runToolToTarget(DocumentSource.FileSource("scan", FileType.PDF, scan), FileType.PDF, true))
        val ocr = (result as List<*>).single() as FileDocument
        assertEquals("scan-converted.pdf", ocr.name)
        assertEquals(1, Loader.loadPDF(ocr.file).use { it.numberOfPages })
    }
}
