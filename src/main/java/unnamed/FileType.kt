package unnamed

import android.os.Parcelable
import com.dalnezo.app.android.R
import java.util.Locale
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class FileType(
    open val mimeType: String,
    open val extension: String,
    open val iconRes: Int
) : Parcelable {

    @Serializable
    @Parcelize
    data object ZIP : FileType("application/zip", ".zip", R.drawable.file_type_zip)

    @Serializable
    @Parcelize
    data object PDF : FileType("application/pdf", ".pdf", R.drawable.file_type_pdf)

    @Serializable
    @Parcelize
    data object FOLDER : FileType("application/folder", "", R.drawable.file_type_folder)

    @Parcelize
    data class UNKNOWN(
        override val mimeType: String = "application/octet-stream",
        override val extension: String = ".bin"
    ) : FileType(mimeType, extension, R.drawable.file_type_unknown)

    sealed class Image(
        override val mimeType: String,
        override val extension: String,
        override val iconRes: Int
    ) : FileType(mimeType, extension, iconRes) {

        @Parcelize
        data object PNG : Image("image/png", ".png", R.drawable.file_type_png)

        /**
         * Shares the jpg icon with JPG but keeps its own mime type and extension.
         */
        @Parcelize
        data object JPEG : Image("image/jpeg", ".jpeg", R.drawable.file_type_jpg)

        @Parcelize
        data object JPG : Image("image/jpg", ".jpg", R.drawable.file_type_jpg)

        @Parcelize
        data object BMP : Image("image/bmp", ".bmp", R.drawable.file_type_bmp)

        @Parcelize
        data object GIF : Image("image/gif", ".gif", R.drawable.file_type_gif)

        @Parcelize
        data object TIFF : Image("image/tiff", ".tiff", R.drawable.file_type_tiff)

        companion object {
            val types: Set<Image> by lazy { setOf(PNG, JPEG, JPG, BMP, GIF, TIFF) }
        }
    }

    /**
     * Every Word type uses the same icon, so subtypes pass only a mime type and an extension.
     */
    sealed class Word(
        override val mimeType: String,
        override val extension: String
    ) : FileType(mimeType, extension, R.drawable.file_type_word) {

        @Parcelize
        data object DOC : Word("application/msword", ".doc")

        @Parcelize
        data object DOCX : Word("application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx")

        /**
         * Shares ".docx" with DOCX, so only its mime type can tell them apart.
         */
        @Parcelize
        data object GDOC : Word("application/vnd.google-apps.document", ".docx")

        companion object {
            val types: Set<Word> by lazy { setOf(DOC, DOCX, GDOC) }
        }
    }

    sealed class Spreadsheet(
        override val mimeType: String,
        override val extension: String
    ) : FileType(mimeType, extension, R.drawable.file_type_xlx) {

        @Parcelize
        data object XLS : Spreadsheet("application/vnd.ms-excel", ".xls")

        @Parcelize
        data object XLSX : Spreadsheet("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", ".xlsx")

        @Parcelize
        data object GXLS : Spreadsheet("application/vnd.google-apps.spreadsheet", ".xlsx")

        companion object {
            val types: Set<Spreadsheet> by lazy { setOf(XLS, XLSX, GXLS) }
        }
    }

    sealed class Presentation(
        override val mimeType: String,
        override val extension: String
    ) : FileType(mimeType, extension, R.drawable.file_type_ppt) {

        @Parcelize
        data object PPT : Presentation("application/vnd.ms-powerpoint", ".ppt")

        @Parcelize
        data object PPTX : Presentation("application/vnd.openxmlformats-officedocument.presentationml.presentation", ".pptx")

        @Parcelize
        data object GPPT : Presentation("application/vnd.google-apps.presentation", ".pptx")

        companion object {
            val types: Set<Presentation> by lazy { setOf(PPT, PPTX, GPPT) }
        }
    }

    companion object {
        fun fromExtension(extension: String): FileType {
            // Lowercases with Locale.ROOT and keeps the text after the last dot, or the whole
            // string when there is none. So "Report.TIFF" and "tiff" both become ".tiff", and
            // "a.b.pdf" becomes ".pdf".
            val ext = ".${extension.lowercase(Locale.ROOT).let { it.substringAfterLast('.', it) }}"

            return when (ext) {
                PDF.extension -> PDF
                ZIP.extension -> ZIP
                FOLDER.extension -> FOLDER
                else -> Image.types.firstOrNull { it.extension == ext }
                        ?: Word.types.firstOrNull { it.extension == ext }
                        ?: Spreadsheet.types.firstOrNull { it.extension == ext }
                        ?: Presentation.types.firstOrNull { it.extension == ext }
                        ?: UNKNOWN(extension = ext)
            }
        }

        fun fromMimeType(mimeType: String): FileType {
            return when {
                mimeTypeMatches(mimeType, PDF.mimeType) -> PDF
                mimeTypeMatches(mimeType, ZIP.mimeType) -> ZIP
                mimeTypeMatches(mimeType, FOLDER.mimeType) -> FOLDER
                else -> Image.types.firstOrNull { it.mimeType == mimeType }
                        ?: Word.types.firstOrNull { it.mimeType == mimeType }
                        ?: Spreadsheet.types.firstOrNull { it.mimeType == mimeType }
                        ?: Presentation.types.firstOrNull { it.mimeType == mimeType }
                        ?: UNKNOWN()
            }
        }

        private fun mimeTypeMatches(mimeType: String, expected: String): Boolean =
            mimeType.substringBefore(';').trim().equals(expected, ignoreCase = true)

        /**
         * Holds PDF, ZIP and the four groups only; FOLDER and UNKNOWN are never included.
         */
        val allTypes: Set<FileType> by lazy {
            setOf(
                PDF,
                ZIP
            ) + Image.types + Word.types + Spreadsheet.types + Presentation.types
        }
    }
}
