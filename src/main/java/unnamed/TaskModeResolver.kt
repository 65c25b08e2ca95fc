/*
 * Maps a source file type, a target file type and an OCR flag to one TaskMode, and rejects
 * unsupported pairs with InvalidOptionsException. It also filters a task's output names down to
 * downloadable documents, so that a name containing "thumb", such as "page_thumb.pdf", is always
 * refused.
 */
package unnamed

import com.dalnezo.app.android.core.domain.exceptions.InvalidOptionsException

/**
 * Picks the backend task that turns a document of one file type into another: a PDF goes to Word, Excel,
 * PowerPoint (with or without OCR), images, or a searchable PDF (OCR); every other type only to PDF.
 */
object TaskModeResolver {

    /**
     * useOcr matters only for PDF sources going to Word, Spreadsheet or Presentation. resolve(PDF,
     * Word, true) gives PDF_TO_WORD_OCR, while resolve(Image, PDF, true) gives JPG_TO_PDF.
     */
    fun resolve(source: FileType, target: FileType, useOcr: Boolean): TaskMode = when {
        source.isPdfBased() -> when (target) {
            is FileType.Word -> if (useOcr) TaskMode.PDF_TO_WORD_OCR else TaskMode.PDF_TO_WORD
            is FileType.Spreadsheet -> if (useOcr) TaskMode.PDF_TO_EXCEL_OCR else TaskMode.PDF_TO_EXCEL
            is FileType.Presentation -> if (useOcr) TaskMode.PDF_TO_PPT_OCR else TaskMode.PDF_TO_PPT
            is FileType.Image -> TaskMode.PDF_TO_JPG
            // A PDF to PDF request always yields the OCR mode, whatever useOcr says.
            FileType.PDF -> TaskMode.PDF_TO_PDF_OCR
            else -> throw InvalidOptionsException("Can't convert $source to $target")
        }
        // Past the PDF branch the source is not a PDF, so only a PDF target can succeed; Word to
        // Spreadsheet throws here.
        target != FileType.PDF -> throw InvalidOptionsException("Can't convert $source to $target")
        source is FileType.Word -> TaskMode.WORD_TO_PDF
        source is FileType.Spreadsheet -> TaskMode.EXCEL_TO_PDF
        source is FileType.Presentation -> TaskMode.PPT_TO_PDF
        source is FileType.Image -> TaskMode.JPG_TO_PDF
        else -> throw InvalidOptionsException("Can't convert $source to $target")
    }

    /** Output tokens that are documents to download: a known extension, and no thumbnails. */
    fun isValidOutputFile(token: String): Boolean =
        !token.contains("thumb") && FileType.fromExtension(token.substringAfterLast('.', "")) !is FileType.UNKNOWN
}

/** Whether the type is a PDF, the format the backend's tools work on. */
fun FileType.isPdfBased(): Boolean = this == FileType.PDF
