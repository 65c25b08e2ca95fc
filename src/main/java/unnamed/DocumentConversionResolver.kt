package unnamed

import com.dalnezo.app.android.document.exceptions.IllegalConversionArgumentsException
import com.dalnezo.app.android.document.exceptions.IllegalDocumentTypeException

/**
 * A PDF source maps to each listed target, and every other source converts only to PDF. useOcr
 * affects only Word, PPT and Excel targets. PDF to PDF always maps to the OCR type.
 */
@Throws(IllegalConversionArgumentsException::class)
fun conversionTypeFor(source: DocumentType, target: DocumentType, useOcr: Boolean): ConversionType =
    when {
        source == DocumentType.Pdf -> when (target) {
            is DocumentType.Pdf -> ConversionType.PDF_TO_PDF_OCR
            is DocumentType.Jpg -> ConversionType.PDF_TO_JPG
            is DocumentType.Word -> if (!useOcr) ConversionType.PDF_TO_WORD else ConversionType.PDF_TO_WORD_OCR
            is DocumentType.Ppt -> if (!useOcr) ConversionType.PDF_TO_PPT else ConversionType.PDF_TO_PPT_OCR
            is DocumentType.Excel -> if (!useOcr) ConversionType.PDF_TO_EXCEL else ConversionType.PDF_TO_EXCEL_OCR
            else -> throw IllegalConversionArgumentsException(source, target)
        }
        source is DocumentType.Word -> {
            if (target != DocumentType.Pdf) {
                throw IllegalConversionArgumentsException(source, target)
            }
            ConversionType.WORD_TO_PDF
        }
        source is DocumentType.Jpg -> {
            if (target != DocumentType.Pdf) {
                throw IllegalConversionArgumentsException(source, target)
            }
            ConversionType.JPG_TO_PDF
        }
        source is DocumentType.Ppt -> {
            if (target != DocumentType.Pdf) {
                throw IllegalConversionArgumentsException(source, target)
            }
            ConversionType.PPT_TO_PDF
        }
        source is DocumentType.Excel -> {
            if (target !is DocumentType.Pdf) {
                throw IllegalConversionArgumentsException(source, target)
            }
            ConversionType.EXCEL_TO_PDF
        }
        else -> throw IllegalConversionArgumentsException(source, target)
    }

/**
 * Blank tokens are logged and rejected.
 */
fun isSupportedFileToken(token: String): Boolean {
    if (token.isBlank()) {
        AppLogger.log("Empty file token.")
        return false
    }
    val extensions = DocumentType.all().map { it.extension }
    // The extension is lowercased, so "a.PDF" gives ".pdf". A token without a dot gives ".".
    val extension = ("." + token.substringAfterLast('.', "")).lowercase()
    // Tokens containing "thumb" are rejected even when their extension is known.
    val supported = extensions.contains(extension) && !token.contains("thumb")
    if (("." + token.substringAfterLast('.', "")).isBlank()) {
        AppLogger.logError(IllegalDocumentTypeException("Filename does not contain an extension: $token"))
        return true
    }
    return supported
}
