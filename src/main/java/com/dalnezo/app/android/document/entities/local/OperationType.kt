package com.dalnezo.app.android.document.entities.local

/**
 * Same constants as DocumentOperationType, in the same order and spelling.
 */
enum class OperationType {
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
