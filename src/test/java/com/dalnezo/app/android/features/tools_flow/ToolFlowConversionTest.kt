/*
 * Runs the home's Word, Excel and PowerPoint to PDF tools, the PDF to Word, Excel and PowerPoint
 * tools, and basic compression from start to finish under Robolectric, against a Backend started
 * for each test. Each test builds its input files with PDFBox or POI in the cache directory and
 * imports them through the documents service. runFromTheHome then taps the tool on a fresh
 * HomeActivity and takes the intent it starts. It builds ToolFlowActivity from that intent, picks
 * the input, continues, and waits for the output document by name. The test reads that output back
 * with the same libraries to check its text or its size. The setup order matters: the backend
 * starts before its URL is written, and both preferences are committed before
 * AppHost.startProviders.
 */
package com.dalnezo.app.android.features.tools_flow

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.R
import com.dalnezo.app.android.home.HomeActivity
import java.awt.image.BufferedImage
import java.io.File
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.poi.extractor.ExtractorFactory
import org.apache.poi.ss.extractor.ExcelExtractor
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.BreakType
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppComponent2
import unnamed.Document
import unnamed.DocumentOperation
import unnamed.PreferencesAppConfigProvider

/** The home's conversion and compression tools, run through the tool flow on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough for all the home's tools
class ToolFlowConversionTest {
    /**
     * The empty rule launches no activity itself: each test builds its activities with
     * Robolectric, and the rule only finds and drives the Compose content of whichever one is
     * alive.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Its storage lives in its own directory, so this class does not share backend files with the
     * other tool flow tests.
     */
    private val backend = Backend(File("target/backend-conversion"))
    /**
     * These are the expected texts. The Word, Excel and PowerPoint inputs hold one entry per page,
     * sheet or slide, and the PDF input holds one per page, in this order.
     */
    private val pages = listOf("Quarterly report of the north office", "Sales grew by twelve percent")

    @Before
    fun start() {
        // Started first, because its url is read on the next statement.
        backend.start()
        // The trailing slash is added here, so the stored base URL always ends with one.
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        // Each test runs three tools, each of which takes a free task.
        app.getSharedPreferences(PreferencesAppConfigProvider.PREFERENCES, 0).edit()
            .putString("free_tasks", """{"max_free_tasks":3}""").commit()
        // Comes after both preference writes, which commit() performs synchronously, so both
        // values are stored before the providers start.
        AppHost.startProviders()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Lazy, so the service is taken from the component on first use inside a test, after start()
     * has run.
     */
    private val documents by lazy { (app.generatedComponent() as AppComponent2).documentsServiceProvider.get() }

    private fun import(vararg files: File) {
        // Every import is only queued here; the documents show up in the service's state
        // afterwards.
        files.forEach { documents.execute(DocumentOperation.Import(it, it.nameWithoutExtension, Document.Location.LOCAL)) }
        // Waits for the count to equal the number of files, which assumes the list starts empty;
        // three imports wait for three documents.
        compose.waitUntil(10_000) { documents.documents.value.size == files.size }
    }

    /** Opens the tool titled [title] on the home's tools, picks the document [input] in the tool flow and gives its output. */
    private fun runFromTheHome(title: Int, input: File, output: String): File {
        // A new home is set up for every tool, because the previous one was destroyed at the end
        // of the last run.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(title)).performClick()
        var started: Intent? = null
        // Polls Robolectric's queue of started activities; the first intent found is taken as the
        // tool flow's.
        compose.waitUntil(10_000) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        // The home is destroyed before the flow is built, so the text lookups below find only the
        // flow's nodes.
        home.pause().stop().destroy()

        // Built from the captured intent, so the flow receives exactly the tool input that the
        // home sent.
        val flow = Robolectric.buildActivity(ToolFlowActivity::class.java, started).setup()
        // The picker lists documents asynchronously, so the row is awaited before it is clicked.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(input.name).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(input.name).performClick()
        compose.onNodeWithText(app.getString(R.string.files_selection_action_continue)).performClick()
        // Up to a minute, because the conversion runs through the backend; the output is matched
        // only by its name, for example "sales-converted.pdf".
        compose.waitUntil(60_000) { documents.documents.value.any { it.name == output } }
        flow.pause().stop().destroy()
        // single() fails if two documents share the output name, and the !! requires the output to
        // have a local file.
        return documents.documents.value.single { it.name == output }.localPath!!.toFile()
    }

    /**
     * Writes through the given lambda into a cache file and closes the stream before returning the
     * file.
     */
    private fun file(name: String, write: (java.io.OutputStream) -> Unit) = File(app.cacheDir, name).also { it.outputStream().use(write) }

    /**
     * Splits on runs of whitespace and drops the empty first piece that leading whitespace leaves:
     * " a  b" splits into "", "a", "b" and gives [a, b].
     */
    private fun words(text: String) = text.split(Regex("\\s+")).filter { it.isNotEmpty() }

    @Test
    fun wordExcelAndPowerPointFilesConvertToPdfsWithTheirTextOnTheirPages() {
        // The second paragraph starts with a run holding a page break, followed by a run with the
        // text, so pages[1] begins page two.
        val word = file("letter.docx") { out ->
            XWPFDocument().use { doc ->
                doc.createParagraph().createRun().setText(pages[0])
                doc.createParagraph().apply { createRun().addBreak(BreakType.PAGE) }.createRun().setText(pages[1])
                doc.write(out)
            }
        }
        // One sheet per entry, with its text in the first cell of the first row.
        val excel = file("sales.xlsx") { out ->
            XSSFWorkbook().use { book -> pages.forEach { book.createSheet().createRow(0).createCell(0).setCellValue(it) }; book.write(out) }
        }
        // One slide per entry, each with a single text box.
        val slides = file("talk.pptx") { out ->
            XMLSlideShow().use { show -> pages.forEach { show.createSlide().createTextBox().setText(it) }; show.write(out) }
        }
        import(word, excel, slides)
        // Three tool runs in one test, matching the three free tasks granted in start().
        for ((title, input) in listOf(R.string.tool_convert_word_to_pdf to word, R.string.tool_convert_excel_to_pdf to excel, R.string.tool_convert_ppt_to_pdf to slides)) {
            // The output name is the input's base name plus "-converted.pdf", for example
            // "letter-converted.pdf".
            val pdf = runFromTheHome(title, input, "${input.nameWithoutExtension}-converted.pdf")
            // Extracts each page on its own by setting startPage and endPage to the same number,
            // and trims the layout whitespace around the text.
            val texts = Loader.loadPDF(pdf).use { doc ->
                (1..doc.numberOfPages).map { PDFTextStripper().apply { startPage = it; endPage = it }.getText(doc).trim() }
            }
            // The input's name is the failure message, so a mismatch shows which conversion broke;
            // the check also requires exactly two pages, in order.
            assertEquals(input.name, pages, texts)
        }
    }

    @Test
    fun aPdfConvertsToWordExcelAndPowerPointFilesWithItsText() {
        // Two pages, each with one line of 12-point Helvetica at (50, 700).
        val report = file("report.pdf") { out ->
            PDDocument().use { doc ->
                for (text in pages) {
                    val page = PDPage().also(doc::addPage)
                    PDPageContentStream(doc, page).use {
                        // The text operators must sit between beginText and endText.
                        it.beginText(); it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 12f)
                        it.newLineAtOffset(50f, 700f); it.showText(text); it.endText()
                    }
                }
                doc.save(out)
            }
        }
        import(report)
        // Each PDF tool is paired with the extension its output is expected to carry.
        for ((title, extension) in listOf(R.string.tool_convert_pdf_to_word to "docx", R.string.tool_convert_pdf_to_excel to "xlsx", R.string.tool_convert_pdf_to_ppt to "pptx")) {
            val output = runFromTheHome(title, report, "report-converted.$extension")
            // ExtractorFactory picks the extractor that fits the file. The Excel one is told to
            // leave out sheet names, which would otherwise add words to the text.
            val text = ExtractorFactory.createExtractor(output).use { (it as? ExcelExtractor)?.setIncludeSheetNames(false); it.text }
            // Compares word lists, so the line breaks and spacing of each format do not count;
            // both sides must hold the same 11 words in order.
            assertEquals(extension, words(pages.joinToString(" ")), words(text))
        }
    }

    @Test
    fun basicCompressionMakesAPdfWithAPictureSmaller() {
        // The fixed seed gives the same picture every run, and random pixels leave lossless
        // compression little to squeeze, so the input PDF is large.
        val random = java.util.Random(1)
        // 400 × 300, that is 120,000 random pixels.
        val picture = BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until width) for (y in 0 until height) setRGB(x, y, random.nextInt())
        }
        val photo = file("photo.pdf") { out ->
            PDDocument().use { doc ->
                val page = PDPage().also(doc::addPage)
                // Embedded losslessly and drawn at its natural size, with its lower-left corner at
                // (50, 300).
                PDPageContentStream(doc, page).use { it.drawImage(LosslessFactory.createFromImage(doc, picture), 50f, 300f) }
                doc.save(out)
            }
        }
        import(photo)
        val compressed = runFromTheHome(R.string.tool_compress_basic, photo, "photo-compressed.pdf")
        // The message shows both byte sizes when the output is not smaller.
        assertTrue("${compressed.length()} of ${photo.length()}", compressed.length() < photo.length())
        // Basic compression keeps the picture's size (strong compression halves it)
        val size = Loader.loadPDF(compressed).use { doc ->
            doc.getPage(0).resources.run { (getXObject(xObjectNames.single()) as PDImageXObject).let { it.width to it.height } }
        }
        // The dimensions come from the page's only XObject; single() fails if the output page
        // holds none or several.
        assertEquals(400 to 300, size)
    }
}
