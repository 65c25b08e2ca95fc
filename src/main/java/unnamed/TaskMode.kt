/*
 * Lists the backend tools a document task can ask for, each with the type name sent to the server.
 */
package unnamed

/**
 * The backend tool a document task runs ([type] is its name on the server). DocumentTaskRunner picks each
 * mode's options by its position here: the OCR modes stand at 0, 6, 8 and 10, image to PDF at 4, PDF to
 * images at 11, strong and basic compression at 12 and 13.
 */
enum class TaskMode(val type: String) {
    /**
     * Pairs of constants share one type string, so only the constant itself tells OCR from plain
     * and strong from basic compression. Adding or moving constants changes the positions the
     * runner relies on.
     */
    PDF_TO_WORD_OCR("pdf-to-word"),
    PDF_TO_WORD("pdf-to-word"),
    WORD_TO_PDF("word-to-pdf"),
    PPT_TO_PDF("ppt-to-pdf"),
    JPG_TO_PDF("jpg-to-pdf"),
    EXCEL_TO_PDF("excel-to-pdf"),
    PDF_TO_PPT_OCR("pdf-to-ppt"),
    PDF_TO_PPT("pdf-to-ppt"),
    PDF_TO_EXCEL_OCR("pdf-to-excel"),
    PDF_TO_EXCEL("pdf-to-excel"),
    PDF_TO_PDF_OCR("pdf-to-pdf"),
    PDF_TO_JPG("pdf-to-jpg"),
    COMPRESS_STRONG("compress"),
    COMPRESS_BASIC("compress"),
    SIGTRACE("sigtrace"),
}
