// Stand-in for the backend's Office conversions (the tasks pdf-to-word, pdf-to-excel, pdf-to-ppt, word-to-pdf,
// excel-to-pdf and ppt-to-pdf of TaskRoutes.kt), at the level of text: Apache POI reads and writes the Word, Excel and
// PowerPoint files (.docx, .xlsx or .xls, .pptx), PDFBox the PDFs. The text and its page breaks are kept; layout,
// fonts and images are not.
package backend

import java.awt.Rectangle
import java.io.File
import java.io.OutputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.pdmodel.font.encoding.GlyphList
import org.apache.pdfbox.pdmodel.font.encoding.WinAnsiEncoding
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.WorkbookFactory
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xslf.usermodel.XSLFTextShape
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.BreakType
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType

/** Each page's lines of text (PDFBox's text stripper). */
private fun pageLines(pdf: File): List<List<String>> = Loader.loadPDF(pdf).use { doc ->
    PDFTextStripper().apply { pageEnd = "\u000c" }.getText(doc).split('\u000c').dropLast(1).map { it.trim().lines() }
}

/** A .docx with each page's lines as paragraphs, a page break before each page but the first. */
fun pdfToWord(pdf: File, out: OutputStream) = XWPFDocument().use { doc ->
    pageLines(pdf).forEachIndexed { page, lines ->
        lines.forEachIndexed { index, line ->
            doc.createParagraph().apply { if (page > 0 && index == 0) createRun().addBreak(BreakType.PAGE) }.createRun().setText(line)
        }
    }
    doc.write(out)
}

/** A .xlsx with a sheet per page, each line a row. */
fun pdfToExcel(pdf: File, out: OutputStream) = XSSFWorkbook().use { book ->
    pageLines(pdf).forEachIndexed { page, lines ->
        val sheet = book.createSheet("Page ${page + 1}")
        lines.forEachIndexed { index, line -> sheet.createRow(index).createCell(0).setCellValue(line) }
    }
    book.write(out)
}

/** A .pptx with a slide per page, holding the page's lines in a text box. */
fun pdfToPowerPoint(pdf: File, out: OutputStream) = XMLSlideShow().use { show ->
    for (lines in pageLines(pdf)) {
        show.createSlide().createTextBox().apply { anchor = Rectangle(show.pageSize) }.setText(lines.joinToString("\n"))
    }
    show.write(out)
}

/** The body's paragraphs of a .docx, a new page at each paragraph that starts with or holds a page break. */
fun wordToPdf(word: File, out: OutputStream) = XWPFDocument(word.inputStream()).use { doc ->
    val pages = mutableListOf(mutableListOf<String>())
    for (paragraph in doc.paragraphs) {
        if (paragraph.isPageBreak || paragraph.runs.any { run -> run.ctr.brList.any { it.type == STBrType.PAGE } }) {
            pages += mutableListOf<String>()
        }
        pages.last() += paragraph.text.trim('\n').lines()
    }
    writePdf(pages, out)
}

/** Each sheet's rows (their cells as shown, side by side), a sheet on a new page. */
fun excelToPdf(excel: File, out: OutputStream) = WorkbookFactory.create(excel, null, true).use { book ->
    val formatter = DataFormatter()
    val evaluator = book.creationHelper.createFormulaEvaluator()
    writePdf(book.map { sheet -> sheet.map { row -> row.joinToString(" ") { formatter.formatCellValue(it, evaluator) } } }, out)
}

/** Each slide's texts on a page of its own. */
fun powerPointToPdf(slides: File, out: OutputStream) = XMLSlideShow(slides.inputStream()).use { show ->
    writePdf(show.slides.map { slide -> slide.shapes.filterIsInstance<XSLFTextShape>().flatMap { it.text.lines() } }, out)
}

/**
 * Writes each group of lines from a new A4 page on, in Helvetica: each line wrapped at spaces to the page's width, a
 * new page when one is full. Characters that the font can't show are written as '?'.
 */
private fun writePdf(pages: List<List<String>>, out: OutputStream) = PDDocument().use { pdf ->
    val font = PDType1Font(Standard14Fonts.FontName.HELVETICA)
    val (size, leading, margin) = Triple(11f, 14f, 50f)
    val box = PDRectangle.A4
    val glyphs = GlyphList.getAdobeGlyphList()
    fun printable(line: String) = line.replace('\t', ' ')
        .map { if (WinAnsiEncoding.INSTANCE.contains(glyphs.codePointToName(it.code))) it else '?' }.joinToString("")
    fun wrap(line: String) = line.split(' ').fold(mutableListOf("")) { lines, word ->
        val joined = if (lines.last().isEmpty()) word else lines.last() + " " + word
        if (lines.last().isEmpty() || font.getStringWidth(joined) / 1000 * size <= box.width - 2 * margin) {
            lines[lines.lastIndex] = joined
        } else {
            lines += word
        }
        lines
    }
    for (lines in pages) {
        val wrapped = lines.flatMap { wrap(printable(it)) }
        for (chunk in wrapped.chunked(((box.height - 2 * margin) / leading).toInt()).ifEmpty { listOf(emptyList()) }) {
            val page = PDPage(box).also(pdf::addPage)
            PDPageContentStream(pdf, page).use { text ->
                text.beginText()
                text.setFont(font, size)
                text.setLeading(leading)
                text.newLineAtOffset(margin, box.height - margin)
                chunk.forEach { text.showText(it); text.newLine() }
                text.endText()
            }
        }
    }
    pdf.save(out)
}
