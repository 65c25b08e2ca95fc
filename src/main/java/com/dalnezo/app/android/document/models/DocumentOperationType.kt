package com.dalnezo.app.android.document.models

/**
 * Mirrors OperationType constant for constant, so the two match by name.
 */
enum class DocumentOperationType {
    STRONG_COMPRESSION,
    BASIC_COMPRESSION,
    MERGE,
    UPLOAD,
    CONVERT_TO_WORD,
    CONVERT_TO_EXCEL,
    CONVERT_TO_PPT,
    CONVERT_TO_IMAGE,
    CONVERT_TO_PDF,
    DELETE,
    RENAME,
    CREATE
}
