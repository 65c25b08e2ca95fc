package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * Open base for document task failures; subclasses pass a null message to get their own default
 * text.
 */
open class DocumentTaskFailedException(message: String = "Document task failed") : DomainException(message) {
    companion object {
        /** The failure that the backend's front-end error key [errorFe] names, with the server's [error] text. */
        fun createException(errorFe: String, error: String?): DocumentTaskFailedException = when (errorFe) {
            "script_failed" -> BackendScriptFailedException(error)
            "coordinates_outside_page" -> CoordinatesOutsidePageException(error)
            "no_text" -> DocumentDoesNotContainTextException(error)
            "drawing_height_zero" -> DrawingHeightZeroException(error)
            "input_tokens" -> InputTokensException(error)
            "invalid_input" -> InvalidInputException(error)
            "invalid_json" -> InvalidJsonException(error)
            "invalid_options" -> InvalidOptionsException(error)
            "non_existing_page" -> NonExistingPageException(error)
            "parsing_svg" -> ParsingSvgFileException(error)
            "password_required" -> PasswordRequiredException(error)
            "pdf_source_empty" -> PdfSourceEmptyException(error)
            "pdf_source_not_readable" -> PdfSourceNotReadableException(error)
            "svg_file_open" -> SvgFileOpenException(error)
            "timeout" -> TimeoutException(error)
            else -> DocumentTaskFailedException(error ?: errorFe)
        }
    }
}
