package com.dalnezo.app.android.document.models

import unnamed.f

val DocumentType.Companion.supportedExtensions: List<String>
    get() = supportedDocumentTypes.map { it.extension }

/**
 * Returns false for a null receiver; otherwise true when any pattern, split on "/" like the
 * receiver, passes the f.F comparison against the receiver's parts.
 */
internal fun String?.matches(vararg patterns: String): Boolean {
    if (this == null) return false
    val parts = split("/").toTypedArray()
    return patterns.firstOrNull { f.F(parts, it.split("/").toTypedArray()) } != null
}

fun DocumentType.isPdf(): Boolean {
    return this is DocumentType.PDF
}

fun DocumentType.isWord(): Boolean {
    return this is DocumentType.WORD
}

fun DocumentType.isExcel(): Boolean {
    return this is DocumentType.EXCEL
}

fun DocumentType.isPpt(): Boolean {
    return this is DocumentType.PPT
}
