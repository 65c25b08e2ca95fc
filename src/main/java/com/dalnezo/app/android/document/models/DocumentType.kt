package com.dalnezo.app.android.document.models

import android.os.Parcelable
import android.webkit.MimeTypeMap
import kotlinx.parcelize.Parcelize
import unnamed.mimeTypeMatches

/**
 * A type of document as defined by a [mimeType] and a [extension]. The [mimeType] is expected to represent the type of
 * document, while the [extension] is the extension of the document as it is stored on the device.
 */
sealed class DocumentType(open val mimeType: String, open val extension: String) : Parcelable {

    // The extension is derived from the MIME type, falling back to ".jpg"
    @Parcelize
    data class IMAGE(override val mimeType: String = "image/jpg") :
        DocumentType(mimeType, ".${MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "jpg"}")

    /**
     * The default mime type and extension let fromMimeType build one with ZIP().
     */
    @Parcelize
    data class ZIP(override val mimeType: String = "application/zip", override val extension: String = ".zip") :
        DocumentType(mimeType, extension)

    @Parcelize
    data class WORD(
        override val mimeType: String = "application/msword",
        override val extension: String = ".docx"
    ) : DocumentType(mimeType, extension)

    @Parcelize
    data class EXCEL(
        override val mimeType: String = "application/vnd.ms-excel",
        override val extension: String = ".xlsx"
    ) : DocumentType(mimeType, extension)

    @Parcelize
    data class PPT(
        override val mimeType: String = "application/vnd.ms-powerpoint",
        override val extension: String = ".pptx"
    ) : DocumentType(mimeType, extension)

    /**
     * fromMimeType keeps the original MIME type and pairs it with ".unknown".
     */
    @Parcelize
    data class UNKNOWN(override val mimeType: String, override val extension: String) :
        DocumentType(mimeType, extension)

    /**
     * PDF is a singleton, so all PDF values are the same instance.
     */
    @Parcelize
    object PDF : DocumentType("application/pdf", ".pdf")

    /**
     * FOLDER has an empty extension, so appending it to a name leaves the name unchanged.
     */
    @Parcelize
    object FOLDER : DocumentType("application/folder", "")

    companion object {
        /**
         * A list of the [DocumentType]s which are accepted by this application.
         */
        val supportedDocumentTypes: List<DocumentType> by lazy {
            // Several MIME types appear more than once with different extensions, so one MIME type
            // can stand for more than one accepted extension.
            listOf(
                PDF,
                // Image
                IMAGE("image/jpg"),
                IMAGE("image/jpeg"),
                IMAGE("image/png"),
                IMAGE("image/bmp"),
                IMAGE("image/tiff"),
                IMAGE("image/gif"),
                // Word
                WORD("application/vnd.google-apps.document", ".docx"),
                WORD("application/msword", ".docx"),
                WORD("application/msword", ".doc"),
                WORD("application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx"),
                WORD("application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".doc"),
                // Excel
                EXCEL("application/vnd.google-apps.spreadsheet", ".xlsx"),
                EXCEL("application/vnd.ms-excel", ".xlsx"),
                EXCEL("application/vnd.ms-excel", ".xls"),
                EXCEL("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", ".xlsx"),
                EXCEL("application/vnd.openxmlformats-officedocument.presentationml.presentation", ".xls"),
                // PPT
                PPT("application/vnd.google-apps.presentation", ".pptx"),
                PPT("application/vnd.ms-powerpoint", ".pptx"),
                PPT("application/vnd.ms-powerpoint", ".ppt"),
                PPT("application/vnd.openxmlformats-officedocument.presentationml.presentation", ".pptx"),
                PPT("application/vnd.openxmlformats-officedocument.presentationml.presentation", ".ppt")
            )
        }

        /**
         * The mime types of the [supportedDocumentTypes].
         */
        val supportedMimeTypes: List<String> by lazy {
            // The same MIME type can occur more than once here, because entries are mapped one to
            // one and nothing removes repeats.
            supportedDocumentTypes.map { it.mimeType }
        }

        /**
         * A simple method to identify the supported [DocumentType] based on the MIME type.
         */
        fun fromMimeType(mimeType: String): DocumentType {
            // Branches are tried top to bottom and the first match wins, so a MIME type listed in
            // two branches maps to the earlier one.
            return when {
                // Unlike the office branches, the incoming MIME type is kept here, so its
                // extension comes from MimeTypeMap with "jpg" as the fallback.
                matches(mimeType, "image/*") -> IMAGE(mimeType)
                matches(mimeType, "application/pdf") -> PDF
                // Both the legacy and the OpenXML Word types collapse to WORD(), which always
                // carries the default "application/msword" and ".docx".
                matches(
                    mimeType,
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                ) -> WORD()
                // The Google Docs type is kept as the mimeType, but the extension is still the
                // default ".docx".
                matches(
                    mimeType,
                    "application/vnd.google-apps.document"
                ) -> WORD("application/vnd.google-apps.document")
                matches(
                    mimeType,
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                ) -> EXCEL()
                matches(
                    mimeType,
                    "application/vnd.google-apps.spreadsheet"
                ) -> EXCEL("application/vnd.google-apps.spreadsheet")
                matches(
                    mimeType,
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                ) -> PPT()
                matches(
                    mimeType,
                    "application/vnd.google-apps.presentation"
                ) -> PPT("application/vnd.google-apps.presentation")
                // "application/octet-stream" is grouped with the zip types, so any generic binary
                // stream is classified as ZIP with ".zip".
                matches(
                    mimeType,
                    "application/zip",
                    "application/octet-stream",
                    "application/x-zip-compressed",
                    "multipart/x-zip"
                ) -> ZIP()
                // The FOLDER object always reports "application/folder", even when the input was
                // the Google Drive folder type.
                matches(
                    mimeType,
                    "application/folder",
                    "application/vnd.google-apps.folder"
                 ) -> FOLDER
                else -> UNKNOWN(mimeType, ".unknown")
            }
        }
    }
}

val DocumentType.Companion.supportedExtensions: List<String>
    get() = supportedDocumentTypes.map { it.extension }

/**
 * Returns false for a null MIME type; otherwise true when it matches any pattern, where either
 * may hold a wildcard such as image/\*.
 */
internal fun matches(mimeType: String?, vararg patterns: String): Boolean {
    if (mimeType == null) return false
    return patterns.firstOrNull { mimeTypeMatches(mimeType, it) } != null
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
