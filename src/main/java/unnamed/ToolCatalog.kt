package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalnezo.app.android.R

/**
 * Sealed root of every tool and tool group. Each entry is a singleton data object, so equality and
 * `when` checks rely on object identity rather than on any stored state. Every subclass that is
 * Parcelable needs its own CREATOR.
 */
sealed class ToolCatalog : Parcelable {

    data object Delete : Tool("delete") {

        override val iconRes = R.drawable.tool_delete
        override val titleRes = R.string.tool_delete
        /**
         * Accepts any count of one file or more. Zero files falls outside the range, and
         * Int.MAX_VALUE acts as the open upper bound.
         */
        override val fileCountRange = 1..Int.MAX_VALUE
        override val fileTypes = FileType.allTypes

        @JvmField
        val CREATOR = DeleteToolCreator()

        override fun describeContents(): Int = 0

        /**
         * Writes a single int 1 as a marker, because the object carries no state. The matching
         * creator must read exactly one int so the parcel position stays aligned for whatever
         * follows.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        /**
         * Returns the existing singleton instead of building a new instance. After unparceling,
         * `==` and `when` branches still match Delete.
         */
        class DeleteToolCreator: Parcelable.Creator<Delete> {
            override fun createFromParcel(parcel: Parcel): Delete {
                // The value is discarded, but the read must stay. It consumes the int written by
                // writeToParcel; without it, later reads from the same parcel would be shifted by
                // four bytes.
                parcel.readInt()
                return Delete
            }

            override fun newArray(size: Int): Array<Delete?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Rename : Tool("rename") {

        override val iconRes = R.drawable.tool_rename
        override val titleRes = R.string.tool_rename
        /**
         * Exactly one file: 1..1 rejects both zero and two or more.
         */
        override val fileCountRange = 1..1
        override val fileTypes = FileType.allTypes

        @JvmField
        val CREATOR = RenameToolCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class RenameToolCreator: Parcelable.Creator<Rename> {
            override fun createFromParcel(parcel: Parcel): Rename {
                parcel.readInt()
                return Rename
            }

            override fun newArray(size: Int): Array<Rename?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Share : Tool("share") {

        override val iconRes = R.drawable.tool_share
        override val titleRes = R.string.tool_share
        override val fileCountRange = 1..Int.MAX_VALUE
        override val fileTypes = FileType.allTypes

        @JvmField
        val CREATOR = ShareToolCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class ShareToolCreator: Parcelable.Creator<Share> {
            override fun createFromParcel(parcel: Parcel): Share {
                parcel.readInt()
                return Share
            }

            override fun newArray(size: Int): Array<Share?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object SaveToDevice : Tool("save_to_device") {

        override val iconRes = R.drawable.tool_save_to_device
        override val titleRes = R.string.tool_save_to_device
        override val fileCountRange = 1..Int.MAX_VALUE
        override val fileTypes = FileType.allTypes

        @JvmField
        val CREATOR = SaveToDeviceCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class SaveToDeviceCreator: Parcelable.Creator<SaveToDevice> {
            override fun createFromParcel(parcel: Parcel): SaveToDevice {
                parcel.readInt()
                return SaveToDevice
            }

            override fun newArray(size: Int): Array<SaveToDevice?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object SaveToCloud : Tool("save_to_cloud") {

        override val iconRes = R.drawable.tool_save_to_cloud
        override val titleRes = R.string.tool_save_to_cloud
        override val fileCountRange = 1..Int.MAX_VALUE
        override val fileTypes = FileType.allTypes

        @JvmField
        val CREATOR = SaveToCloudCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class SaveToCloudCreator: Parcelable.Creator<SaveToCloud> {
            override fun createFromParcel(parcel: Parcel): SaveToCloud {
                parcel.readInt()
                return SaveToCloud
            }

            override fun newArray(size: Int): Array<SaveToCloud?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Create : ToolGroup() {

        override val titleRes = R.string.tool_group_create
        /**
         * setOf keeps insertion order, so iterating this set yields FromScan, FromGallery,
         * FromFiles in that sequence. Reordering these arguments changes that order.
         */
        override val tools = setOf(FromScan, FromGallery, FromFiles)

        /**
         * FromGallery is a DefaultToolAction, so it has an empty file count range and no file
         * types. It starts without input files, unlike FromFiles below.
         */
        data object FromGallery : Tool.DefaultToolAction("gallery") {
            override val titleRes = R.string.tool_create_from_gallery
            override val iconRes = R.drawable.tool_scan_from_gallery_32

            @JvmField
            val CREATOR = FromGalleryToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        /**
         * This creator is declared in Create rather than inside FromGallery. It only matters that
         * FromGallery's own CREATOR field points at an instance of it.
         */
        class FromGalleryToolCreator: Parcelable.Creator<FromGallery> {

            override fun createFromParcel(parcel: Parcel): FromGallery {
                parcel.readInt()
                return FromGallery
            }

            override fun newArray(size: Int): Array<FromGallery?> {
                return arrayOfNulls(size)
            }
        }

        data object FromScan : Tool.DefaultToolAction("scan") {
            override val titleRes = R.string.tool_create_from_scan
            override val iconRes = R.drawable.tool_scan_from_camera_32

            @JvmField
            val CREATOR = FromScanToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class FromScanToolCreator: Parcelable.Creator<FromScan> {
            override fun createFromParcel(parcel: Parcel): FromScan {
                parcel.readInt()
                return FromScan
            }

            override fun newArray(size: Int): Array<FromScan?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * FromFiles is an ordinary Tool rather than a DefaultToolAction. It declares a
         * 1..Int.MAX_VALUE file count, even though it sits in the Create group next to the
         * no-input actions.
         */
        data object FromFiles : Tool("files") {

            override val iconRes = R.drawable.tool_storage
            override val titleRes = R.string.tool_create_from_files
            override val fileCountRange = 1..Int.MAX_VALUE
            override val fileTypes = FileType.allTypes

            @JvmField
            val CREATOR = FromFilesToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class FromFilesToolCreator: Parcelable.Creator<FromFiles> {
                override fun createFromParcel(parcel: Parcel): FromFiles {
                    parcel.readInt()
                    return FromFiles
                }

                override fun newArray(size: Int): Array<FromFiles?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @JvmField
        val CREATOR = CreateGroupCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class CreateGroupCreator : Parcelable.Creator<Create> {
            override fun createFromParcel(parcel: Parcel): Create {
                parcel.readInt()
                return Create
            }

            override fun newArray(size: Int): Array<Create?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Open : ToolGroup() {

        /**
         * This is the same string resource as View's title below, so the group and that tool show
         * the same title.
         */
        override val titleRes = R.string.tool_view
        /**
         * View is listed before Read, so iteration order puts View first.
         */
        override val tools = setOf(View, Read)

        data object Read : Tool("read") {
            override val titleRes = R.string.tool_read
            override val fileCountRange = 1..1
            override val fileTypes = FileType.allTypes
            // 0 is never a valid Android resource id, so this tool declares no drawable.
            override val iconRes = 0

            @JvmField
            val CREATOR = ReadToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class ReadToolCreator: Parcelable.Creator<Read> {
            override fun createFromParcel(parcel: Parcel): Read {
                parcel.readInt()
                return Read
            }

            override fun newArray(size: Int): Array<Read?> {
                return arrayOfNulls(size)
            }
        }

        data object View : Tool("view") {
            override val titleRes = R.string.tool_view
            override val fileCountRange = 1..1
            override val fileTypes = FileType.allTypes
            override val iconRes = 0

            @JvmField
            val CREATOR = ViewToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class ViewToolCreator: Parcelable.Creator<View> {
            override fun createFromParcel(parcel: Parcel): View {
                parcel.readInt()
                return View
            }

            override fun newArray(size: Int): Array<View?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR = OpenGroupCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class OpenGroupCreator : Parcelable.Creator<Open> {
            override fun createFromParcel(parcel: Parcel): Open {
                parcel.readInt()
                return Open
            }

            override fun newArray(size: Int): Array<Open?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Edit : ToolGroup() {

        override val titleRes = R.string.tool_group_edit
        override val tools = setOf(Annotate, Sign)

        data object Annotate : Tool("edit") {

            override val titleRes = R.string.tool_edit_annotate
            override val iconRes = R.drawable.tool_annotate_32
            override val fileCountRange = 1..1
            // Only PDF is accepted here, unlike the top-level tools, which take
            // FileType.allTypes.
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = AnnotateToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class AnnotateToolCreator: Parcelable.Creator<Annotate> {
            override fun createFromParcel(parcel: Parcel): Annotate {
                parcel.readInt()
                return Annotate
            }

            override fun newArray(size: Int): Array<Annotate?> {
                return arrayOfNulls(size)
            }
        }

        data object Sign : Tool("sign") {

            override val titleRes = R.string.tool_edit_sign
            override val iconRes = R.drawable.tool_sign_32
            override val fileCountRange = 1..1
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = SignToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class SignToolCreator: Parcelable.Creator<Sign> {
            override fun createFromParcel(parcel: Parcel): Sign {
                parcel.readInt()
                return Sign
            }

            override fun newArray(size: Int): Array<Sign?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR = EditGroupCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class EditGroupCreator : Parcelable.Creator<Edit> {
            override fun createFromParcel(parcel: Parcel): Edit {
                parcel.readInt()
                return Edit
            }

            override fun newArray(size: Int): Array<Edit?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Filling in a PDF: its form fields, or text placed anywhere on a page. Both open the editor.
     */
    data object Fill : ToolGroup() {

        override val titleRes = R.string.tool_group_fill
        override val tools = setOf(Form, Text)

        data object Form : Tool("fill_form") {

            override val titleRes = R.string.tool_fill_form
            override val iconRes = R.drawable.tool_fill_form_32
            override val fileCountRange = 1..1
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = FormToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class FormToolCreator: Parcelable.Creator<Form> {
            override fun createFromParcel(parcel: Parcel): Form {
                parcel.readInt()
                return Form
            }

            override fun newArray(size: Int): Array<Form?> {
                return arrayOfNulls(size)
            }
        }

        data object Text : Tool("fill_text") {

            override val titleRes = R.string.tool_fill_text
            override val iconRes = R.drawable.tool_fill_text_32
            override val fileCountRange = 1..1
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = TextToolCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class TextToolCreator: Parcelable.Creator<Text> {
            override fun createFromParcel(parcel: Parcel): Text {
                parcel.readInt()
                return Text
            }

            override fun newArray(size: Int): Array<Text?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR = FillGroupCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class FillGroupCreator : Parcelable.Creator<Fill> {
            override fun createFromParcel(parcel: Parcel): Fill {
                parcel.readInt()
                return Fill
            }

            override fun newArray(size: Int): Array<Fill?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Convert : ToolGroup() {

        override val titleRes = R.string.tool_group_convert_pdf
        /**
         * This is the union of both subgroups' tool sets, so Convert holds tools rather than
         * groups. With 5 from FromPdf and 4 from ToPdf, it contains 9 tools in FromPdf-then-ToPdf
         * order. Adding a tool to either subgroup adds it here too.
         */
        override val tools = FromPdf.tools + ToPdf.tools

        data object FromPdf : ToolGroup() {

            /**
             * This shares the title resource of the parent Convert group.
             */
            override val titleRes = R.string.tool_group_convert_pdf
            override val tools = setOf(
                ToWord,
                ToImage,
                ToExcel,
                ToPPT,
                ToPdfWithOCR
            )

            data object ToWord : Tool("pdf_to_word") {

                override val iconRes = R.drawable.tool_pdf_word_32
                override val titleRes = R.string.tool_convert_pdf_to_word
                override val fileCountRange = 1..Int.MAX_VALUE
                override val fileTypes = setOf(FileType.PDF)

                @JvmField
                val CREATOR = ToWordToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class ToWordToolCreator: Parcelable.Creator<ToWord> {
                    override fun createFromParcel(parcel: Parcel): ToWord {
                        parcel.readInt()
                        return ToWord
                    }

                    override fun newArray(size: Int): Array<ToWord?> {
                        return arrayOfNulls(size)
                    }
                }
            }
            data object ToImage : Tool("pdf_to_jpg") {

                override val iconRes = R.drawable.tool_pdf_img_32
                override val titleRes = R.string.tool_convert_pdf_to_image
                override val fileCountRange = 1..Int.MAX_VALUE
                override val fileTypes = setOf(FileType.PDF)

                @JvmField
                val CREATOR = ToImageToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class ToImageToolCreator: Parcelable.Creator<ToImage> {
                    override fun createFromParcel(parcel: Parcel): ToImage {
                        parcel.readInt()
                        return ToImage
                    }

                    override fun newArray(size: Int): Array<ToImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data object ToExcel : Tool("pdf_to_excel") {

                override val iconRes = R.drawable.tool_pdf_excel_32
                override val titleRes = R.string.tool_convert_pdf_to_excel
                override val fileCountRange = 1..Int.MAX_VALUE
                override val fileTypes = setOf(FileType.PDF)

                @JvmField
                val CREATOR = ToExcelToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class ToExcelToolCreator: Parcelable.Creator<ToExcel> {
                    override fun createFromParcel(parcel: Parcel): ToExcel {
                        parcel.readInt()
                        return ToExcel
                    }

                    override fun newArray(size: Int): Array<ToExcel?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data object ToPPT : Tool("pdf_to_ppt") {

                override val iconRes = R.drawable.tool_pdf_ppt_32
                override val titleRes = R.string.tool_convert_pdf_to_ppt
                override val fileCountRange = 1..Int.MAX_VALUE
                override val fileTypes = setOf(FileType.PDF)

                @JvmField
                val CREATOR = ToPptToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class ToPptToolCreator: Parcelable.Creator<ToPPT> {
                    override fun createFromParcel(parcel: Parcel): ToPPT {
                        parcel.readInt()
                        return ToPPT
                    }

                    override fun newArray(size: Int): Array<ToPPT?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data object ToPdfWithOCR : Tool("ocr_pdf") {

                override val iconRes = R.drawable.tool_ocr_32
                override val titleRes = R.string.tool_convert_from_pdf_to_ocr_pdf
                override val fileCountRange = 1..Int.MAX_VALUE
                override val fileTypes = setOf(FileType.PDF)

                @JvmField
                val CREATOR = ToPdfWithOcrToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class ToPdfWithOcrToolCreator: Parcelable.Creator<ToPdfWithOCR> {
                    override fun createFromParcel(parcel: Parcel): ToPdfWithOCR {
                        parcel.readInt()
                        return ToPdfWithOCR
                    }

                    override fun newArray(size: Int): Array<ToPdfWithOCR?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @JvmField
            val CREATOR = FromPdfGroupCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class FromPdfGroupCreator : Parcelable.Creator<FromPdf> {
                override fun createFromParcel(parcel: Parcel): FromPdf {
                    parcel.readInt()
                    return FromPdf
                }

                override fun newArray(size: Int): Array<FromPdf?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data object ToPdf : ToolGroup() {

            override val titleRes = R.string.tool_group_convert_to_pdf
            override val tools = setOf(
                FromWord,
                FromImage,
                FromExcel,
                FromPPT,
            )

            data object FromWord : Tool("word_to_pdf") {

                override val iconRes = R.drawable.tool_pdf_word_32
                override val titleRes = R.string.tool_convert_word_to_pdf
                override val fileCountRange = 1..Int.MAX_VALUE
                // Each ToPdf tool takes its accepted types from a different FileType group's
                // `types`, so changing those groups changes what these tools accept.
                override val fileTypes = FileType.Word.types

                @JvmField
                val CREATOR = FromWordToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class FromWordToolCreator: Parcelable.Creator<FromWord> {
                    override fun createFromParcel(parcel: Parcel): FromWord {
                        parcel.readInt()
                        return FromWord
                    }

                    override fun newArray(size: Int): Array<FromWord?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data object FromImage : Tool("jpg_to_pdf") {

                override val iconRes = R.drawable.tool_pdf_img_32
                override val titleRes = R.string.tool_convert_image_to_pdf
                override val fileCountRange = 1..Int.MAX_VALUE
                override val fileTypes = FileType.Image.types

                @JvmField
                val CREATOR = FromImageToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class FromImageToolCreator: Parcelable.Creator<FromImage> {
                    override fun createFromParcel(parcel: Parcel): FromImage {
                        parcel.readInt()
                        return FromImage
                    }

                    override fun newArray(size: Int): Array<FromImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data object FromExcel : Tool("excel_to_pdf") {

                override val iconRes = R.drawable.tool_pdf_excel_32
                override val titleRes = R.string.tool_convert_excel_to_pdf
                override val fileCountRange = 1..Int.MAX_VALUE
                override val fileTypes = FileType.Spreadsheet.types

                @JvmField
                val CREATOR = FromExcelToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class FromExcelToolCreator: Parcelable.Creator<FromExcel> {
                    override fun createFromParcel(parcel: Parcel): FromExcel {
                        parcel.readInt()
                        return FromExcel
                    }

                    override fun newArray(size: Int): Array<FromExcel?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data object FromPPT : Tool("ppt_to_pdf") {

                override val iconRes = R.drawable.tool_pdf_ppt_32
                override val titleRes = R.string.tool_convert_ppt_to_pdf
                override val fileCountRange = 1..Int.MAX_VALUE
                override val fileTypes = FileType.Presentation.types

                @JvmField
                val CREATOR = FromPptToolCreator()

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                class FromPptToolCreator: Parcelable.Creator<FromPPT> {
                    override fun createFromParcel(parcel: Parcel): FromPPT {
                        parcel.readInt()
                        return FromPPT
                    }

                    override fun newArray(size: Int): Array<FromPPT?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @JvmField
            val CREATOR = ToPdfGroupCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ToPdfGroupCreator : Parcelable.Creator<ToPdf> {
                override fun createFromParcel(parcel: Parcel): ToPdf {
                    parcel.readInt()
                    return ToPdf
                }

                override fun newArray(size: Int): Array<ToPdf?> {
                    return arrayOfNulls(size)
                }
            }
        }


        @JvmField
        val CREATOR = ConvertGroupCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class ConvertGroupCreator : Parcelable.Creator<Convert> {
            override fun createFromParcel(parcel: Parcel): Convert {
                parcel.readInt()
                return Convert
            }

            override fun newArray(size: Int): Array<Convert?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Compress : ToolGroup() {

        override val titleRes = R.string.tool_group_compress
        override val tools = setOf(Basic, Strong)

        data object Basic : Tool("compress_basic") {

            // Basic and Strong share one icon and differ only in key and title.
            override val iconRes = R.drawable.tool_compress_32
            override val titleRes = R.string.tool_compress_basic
            override val fileCountRange = 1..Int.MAX_VALUE
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = BasicCompressCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
            class BasicCompressCreator: Parcelable.Creator<Basic> {
                override fun createFromParcel(parcel: Parcel): Basic {
                    parcel.readInt()
                    return Basic
                }

                override fun newArray(size: Int): Array<Basic?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data object Strong : Tool("compress_strong") {

            override val iconRes = R.drawable.tool_compress_32
            override val titleRes = R.string.tool_compress_strong
            override val fileCountRange = 1..Int.MAX_VALUE
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = StrongCompressCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
            class StrongCompressCreator: Parcelable.Creator<Strong> {
                override fun createFromParcel(parcel: Parcel): Strong {
                    parcel.readInt()
                    return Strong
                }

                override fun newArray(size: Int): Array<Strong?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @JvmField
        val CREATOR = CompressGroupCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class CompressGroupCreator : Parcelable.Creator<Compress> {
            override fun createFromParcel(parcel: Parcel): Compress {
                parcel.readInt()
                return Compress
            }

            override fun newArray(size: Int): Array<Compress?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Organize : ToolGroup() {

        override val titleRes = R.string.tool_group_organize
        override val tools = setOf(
            Merge,
            ReorderPages,
            DeletePages,
            RotatePages
        )

        data object Merge : Tool("merge") {

            override val iconRes = R.drawable.tool_merge_32
            override val titleRes = R.string.tool_organize_merge
            // Merge is the only tool here that needs at least two files. A single file is outside
            // 2..Int.MAX_VALUE and does not qualify.
            override val fileCountRange = 2..Int.MAX_VALUE
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = MergeCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
            class MergeCreator: Parcelable.Creator<Merge> {
                override fun createFromParcel(parcel: Parcel): Merge {
                    parcel.readInt()
                    return Merge
                }

                override fun newArray(size: Int): Array<Merge?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data object ReorderPages : Tool("reorder_pages") {

            override val iconRes = R.drawable.tool_organize_32
            override val titleRes = R.string.tool_organize_reorder_pages
            override val fileCountRange = 1..1
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = ReorderPagesCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class ReorderPagesCreator: Parcelable.Creator<ReorderPages> {
            override fun createFromParcel(parcel: Parcel): ReorderPages {
                parcel.readInt()
                return ReorderPages
            }

            override fun newArray(size: Int): Array<ReorderPages?> {
                return arrayOfNulls(size)
            }
        }

        data object DeletePages : Tool("delete_pages") {

            override val iconRes = R.drawable.tool_delete_pages_32
            override val titleRes = R.string.tool_organize_delete_pages
            override val fileCountRange = 1..1
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = DeletePagesCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class DeletePagesCreator: Parcelable.Creator<DeletePages> {
            override fun createFromParcel(parcel: Parcel): DeletePages {
                parcel.readInt()
                return DeletePages
            }

            override fun newArray(size: Int): Array<DeletePages?> {
                return arrayOfNulls(size)
            }
        }

        data object RotatePages : Tool("rotate_pages") {

            override val iconRes = R.drawable.tool_rotate_32
            override val titleRes = R.string.tool_organize_rotate_pages
            override val fileCountRange = 1..1
            override val fileTypes = setOf(FileType.PDF)

            @JvmField
            val CREATOR = RotatePagesCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        class RotatePagesCreator: Parcelable.Creator<RotatePages> {
            override fun createFromParcel(parcel: Parcel): RotatePages {
                parcel.readInt()
                return RotatePages
            }

            override fun newArray(size: Int): Array<RotatePages?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR = OrganizeGroupCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class OrganizeGroupCreator : Parcelable.Creator<Organize> {
            override fun createFromParcel(parcel: Parcel): Organize {
                parcel.readInt()
                return Organize
            }

            override fun newArray(size: Int): Array<Organize?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A group has a title and a set of tools but no icon or file constraints. Those belong to
     * Tool.
     */
    sealed class ToolGroup : ToolCatalog() {
        @get:StringRes
        abstract val titleRes: Int
        /**
         * These are declared as Tool, so a group's set cannot contain another group directly.
         * Convert flattens its subgroups' tools for this reason.
         */
        abstract val tools: Set<Tool>
    }

    /**
     * The key is open so that DefaultToolAction can pin it to its constructor argument with a
     * final override. Every key in this file is a distinct literal.
     */
    sealed class Tool(open val key: String) : ToolCatalog() {
        @get:DrawableRes
        abstract val iconRes: Int
        @get:StringRes
        abstract val titleRes: Int
        /**
         * The number of input files the tool accepts. A count is valid when it lies inside this
         * range.
         */
        abstract val fileCountRange: IntRange
        abstract val fileTypes: Set<FileType>

        // Tools that start without any input files.
        sealed class DefaultToolAction(name: String) : Tool(name) {
            // Declared final, so subclasses cannot give the key a value that differs from the name
            // passed to the constructor.
            final override val key = name
            // IntRange.EMPTY contains no value, so no file count, including zero, falls inside it.
            // Code that checks a count against this range will reject every count.
            final override val fileCountRange: IntRange
                get() = IntRange.EMPTY
            // Empty because these actions take no input files to filter.
            final override val fileTypes: Set<FileType> = emptySet()
        }
    }

    companion object {
        @JvmField
        val lazyToolSetA = lazy {
            // Holds groups, not tools. Convert here stands for all 9 of its conversion tools.
            setOf(Convert, Compress, Organize, Edit)
        }
        @JvmField
        val lazyToolSetB = lazy {
            // Holds the top-level single tools, not groups. It is built in the order SaveToDevice,
            // SaveToCloud, Share, Rename, Delete.
            setOf(SaveToDevice, SaveToCloud, Share, Rename, Delete)
        }
        @JvmField
        val lazyToolSetC = lazy {
            // Holds the two groups Open and Create.
            setOf(Open, Create)
        }
        /**
         * Unlike the other three sets, this one holds individual tools drawn from the groups
         * rather than the groups themselves.
         */
        @JvmField
        val lazyToolSetD = lazy {
            // Merges the tool sets of five groups into one set of tools. With 3 + 2 + 2 + 4 + 9 it
            // contains 20 entries, since no tool appears in two groups; a shared tool would be
            // kept once because equality is by object. Edit's tools are not included.
            Create.tools + Open.tools + Compress.tools + Organize.tools + Convert.tools
        }

        /** Every group the home lists its tools in: Open and Create, Convert, Compress, Organize, Edit, and Fill. */
        val allGroups: Set<ToolGroup> by lazy { lazyToolSetC.value + lazyToolSetA.value + Fill }

        /** The group the home's tools page leaves out: Open's view and read run on a document picked in Files. */
        val ExcludedGroup: ToolGroup get() = Open

        /** Every tool (no groups), e.g. to find a tool by its key. */
        val allTools: Set<Tool> by lazy { lazyToolSetB.value + lazyToolSetD.value + Edit.tools + Fill.tools }
    }
}
