package com.dalnezo.app.android.tasks

import android.os.Parcelable
import com.dalnezo.app.android.R
import kotlinx.parcelize.Parcelize
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.superclasses
import com.dalnezo.app.android.document.models.DocumentType
import com.dalnezo.app.android.document.models.DocumentType.IMAGE
import com.dalnezo.app.android.document.models.DocumentType.PDF
import com.dalnezo.app.android.document.models.DocumentType.PPT
import com.dalnezo.app.android.document.models.DocumentType.WORD

sealed class DocumentTask(open val simpleName: String) : Parcelable {

    sealed class Create(override val simpleName: String) : DocumentTask(simpleName) {

        @Parcelize
        companion object Group : Create("create") {
            override val title: Int = R.string.task_group_create
            override val icon: Int = R.drawable.tool_storage_32
            override val supportedDocumentTypes: List<DocumentType> = emptyList()
            /**
             * Groups use an empty range, so no input count lies inside it. Nothing is accepted
             * until a concrete task of the group is chosen.
             */
            override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
        }

        @Parcelize
        object FromFiles : Create("files") {
            override val title: Int = R.string.task_create_from_files
            override val icon: Int = R.drawable.tool_storage_32
            override val supportedDocumentTypes: List<DocumentType> = emptyList()
            override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
        }

        @Parcelize
        object FromGallery : Create("gallery") {
            override val title: Int = R.string.task_create_from_gallery
            override val icon: Int = R.drawable.tool_scan_from_gallery_32
            override val supportedDocumentTypes: List<DocumentType> = emptyList()
            override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
        }

        @Parcelize
        object FromScan : Create("scan") {
            override val title: Int = R.string.task_create_from_scan
            override val icon: Int = R.drawable.tool_scan_from_camera_32
            override val supportedDocumentTypes: List<DocumentType> = emptyList()
            override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
        }

    }

    /**
     * The constructor is private, so only the objects nested here can be Compress tasks.
     */
    sealed class Compress private constructor(override val simpleName: String) : DocumentTask(simpleName) {

        @Parcelize
        companion object Group : Compress("compress") {
            override val title: Int = R.string.task_group_compress
            override val icon: Int = R.drawable.tool_compress_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
        }

        @Parcelize
        object Basic : Compress("compress_basic") {
            override val title: Int = R.string.task_compress_basic
            override val icon: Int = R.drawable.tool_compress_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
        }

        @Parcelize
        object Strong : Compress("compress_strong") {
            override val title: Int = R.string.task_compress_strong
            override val icon: Int = R.drawable.tool_compress_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
        }
    }

    sealed class Convert(override val simpleName: String) : DocumentTask(simpleName) {

        @Parcelize
        companion object Group : Convert("convert") {
            override val title: Int = R.string.task_group_convert_pdf
            override val icon: Int = R.drawable.tool_converter_32
            override val supportedDocumentTypes: List<DocumentType> = DocumentType.supportedDocumentTypes
            override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
        }

        /**
         * All FromPdf tasks share the two values declared at the bottom of this class. Each
         * accepts standard PDFs and one or more inputs, unless a task overrides them.
         */
        sealed class FromPdf(override val simpleName: String) : Convert(simpleName) {

            @Parcelize
            companion object Group : FromPdf("convert_from_pdf") {
                override val title: Int = R.string.task_group_convert_pdf
                override val icon: Int = R.drawable.tool_converter_32
                /**
                 * Only the input range is overridden here, to keep the group from accepting
                 * inputs. The PDF-only document types come from FromPdf.
                 */
                override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
            }

            @Parcelize
            object ToExcel : FromPdf("pdf_to_excel") {
                override val title: Int = R.string.task_convert_pdf_to_excel
                override val icon: Int = R.drawable.tool_pdf_excel_32
            }

            @Parcelize
            object ToImage : FromPdf("pdf_to_jpg") {
                override val title: Int = R.string.task_convert_pdf_to_image
                override val icon: Int = R.drawable.tool_pdf_img_32
            }


            @Parcelize
            object ToPPT : FromPdf("pdf_to_ppt") {
                override val title: Int = R.string.task_convert_pdf_to_ppt
                override val icon: Int = R.drawable.tool_pdf_ppt_32
            }

            @Parcelize
            object ToWord : FromPdf("pdf_to_word") {
                override val title: Int = R.string.task_convert_pdf_to_word
                override val icon: Int = R.drawable.tool_pdf_word_32
            }

            @Parcelize
            object ToPdfWithOCR : FromPdf("ocr_pdf") {
                override val title: Int = R.string.task_convert_from_pdf_to_ocr_pdf
                override val icon: Int = R.drawable.tool_ocr_32
            }

            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
        }

        /**
         * Each ToPdf task sets its own source document type. The one-or-more input range at the
         * bottom of this class is shared by all of them.
         */
        sealed class ToPdf(override val simpleName: String) : Convert(simpleName) {

            @Parcelize
            companion object Group : ToPdf("convert_to_pdf") {
                override val title: Int = R.string.tool_group_convert_to_pdf
                override val icon: Int = R.drawable.tool_converter_32
                /**
                 * The group advertises Word as its type, while its members each accept a different
                 * source type.
                 */
                override val supportedDocumentTypes: List<DocumentType> = listOf(WORD())
                override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
            }

            @Parcelize
            object FromWord : ToPdf("word_to_pdf") {
                override val title: Int = R.string.task_convert_word_to_pdf
                override val icon: Int = R.drawable.tool_pdf_word_32
                override val supportedDocumentTypes: List<DocumentType> = listOf(WORD())
            }

            @Parcelize
            object FromImage : ToPdf("jpg_to_pdf") {
                override val title: Int = R.string.task_convert_image_to_pdf
                override val icon: Int = R.drawable.tool_pdf_img_32
                override val supportedDocumentTypes: List<DocumentType> = listOf(IMAGE())
            }

            @Parcelize
            object FromPPT : ToPdf("ppt_to_pdf") {
                override val title: Int = R.string.task_convert_ppt_to_pdf
                override val icon: Int = R.drawable.tool_pdf_ppt_32
                override val supportedDocumentTypes: List<DocumentType> = listOf(PPT())
            }

            @Parcelize
            object FromExcel : ToPdf("excel_to_pdf") {
                override val title: Int = R.string.task_convert_excel_to_pdf
                override val icon: Int = R.drawable.tool_pdf_excel_32
                override val supportedDocumentTypes: List<DocumentType> = listOf(DocumentType.EXCEL())
            }

            override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
        }
    }

    sealed class Edit(override val simpleName: String) : DocumentTask(simpleName) {

        @Parcelize
        companion object Group : Edit("edit") {
            override val title: Int = R.string.task_group_edit
            override val icon: Int = R.drawable.tool_edit_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
        }

        /**
         * This shares the simpleName "edit" with Edit.Group. Anything keyed on simpleName cannot
         * tell the two apart.
         */
        @Parcelize
        object Annotate : Edit("edit") {
            override val title: Int = R.string.task_edit_annotate
            override val icon: Int = R.drawable.tool_annotate_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            /**
             * Annotate, Sign and the page operations below work on exactly one document.
             */
            override val supportedNumberOfInputs: IntRange = 1..1
        }

        @Parcelize
        object Sign : Edit("sign") {
            override val title: Int = R.string.task_edit_sign
            override val icon: Int = R.drawable.tool_sign_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = 1..1
        }
    }

    sealed class Organize(override val simpleName: String) : DocumentTask(simpleName) {

        @Parcelize
        companion object Group : Organize("organize") {
            override val title: Int = R.string.task_group_organize
            override val icon: Int = R.drawable.tool_organize_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = IntRange.EMPTY
        }

        @Parcelize
        object Merge : Organize("merge") {
            override val title: Int = R.string.task_organize_merge
            override val icon: Int = R.drawable.tool_merge_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            /**
             * Merge needs at least two documents. Int.MAX_VALUE just leaves the upper bound open.
             */
            override val supportedNumberOfInputs: IntRange = 2..Int.MAX_VALUE
        }

        @Parcelize
        object ReorderPages : Organize("reorder_pages") {
            override val title: Int = R.string.task_organize_reorder_pages
            override val icon: Int = R.drawable.tool_organize_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = 1..1
        }

        @Parcelize
        object DeletePages : Organize("delete_pages") {
            override val title: Int = R.string.task_organize_delete_pages
            override val icon: Int = R.drawable.tool_delete_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = 1..1
        }

        @Parcelize
        object RotatePages : Organize("rotate_pages") {
            override val title: Int = R.string.task_organize_rotate_pages
            override val icon: Int = R.drawable.tool_rotate_32
            override val supportedDocumentTypes: List<DocumentType> = listOf(PDF)
            override val supportedNumberOfInputs: IntRange = 1..1
        }
    }

    sealed class View(override val simpleName: String) : DocumentTask(simpleName) {

        @Parcelize
        companion object Group : View("view") {
            override val title: Int = R.string.task_view
            /**
             * 0 is never a valid Android resource id, so this task has no icon to show.
             */
            override val icon: Int = 0
            override val supportedDocumentTypes: List<DocumentType> = DocumentType.supportedDocumentTypes
            override val supportedNumberOfInputs: IntRange = 1..1
        }

        @Parcelize
        object Read : View("read") {
            override val title: Int = R.string.task_read
            override val icon: Int = 0
            override val supportedDocumentTypes: List<DocumentType> = DocumentType.supportedDocumentTypes
            override val supportedNumberOfInputs: IntRange = 1..1
        }
    }

    @Parcelize
    object Share : DocumentTask("share") {
        /**
         * Share and Delete have no title resource, so they can only be shown by icon.
         */
        override val title: Int = 0
        override val icon: Int = R.drawable.tool_share_32
        override val supportedDocumentTypes: List<DocumentType> = DocumentType.supportedDocumentTypes
        override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
    }

    @Parcelize
    object Delete : DocumentTask("delete") {
        override val title: Int = 0
        override val icon: Int = R.drawable.tool_delete_32
        override val supportedDocumentTypes: List<DocumentType> = DocumentType.supportedDocumentTypes
        override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
    }

    @Parcelize
    object Rename : DocumentTask("rename") {
        override val title: Int = R.string.task_rename
        override val icon: Int = R.drawable.tool_rename_32
        override val supportedDocumentTypes: List<DocumentType> = DocumentType.supportedDocumentTypes
        override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
    }

    /**
     * Declared as a data object, so toString prints the object's name. Equality still goes through
     * the overridden equals.
     */
    @Parcelize
    data object SaveToCloud : DocumentTask("save_to_cloud") {
        override val title: Int = R.string.task_save_to_cloud
        override val icon: Int = R.drawable.tool_save_to_cloud
        override val supportedDocumentTypes: List<DocumentType> = DocumentType.supportedDocumentTypes
        override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
    }

    @Parcelize
    data object SaveToDevice : DocumentTask("save_to_device") {
        override val title: Int = R.string.task_save_to_device
        override val icon: Int = R.drawable.tool_save_to_device
        override val supportedDocumentTypes: List<DocumentType> = DocumentType.supportedDocumentTypes
        override val supportedNumberOfInputs: IntRange = 1..Int.MAX_VALUE
    }

    /**
     * Documents whose type appears in this list can be handed to the task. An empty list means no
     * document type is accepted.
     */
    abstract val supportedDocumentTypes: List<DocumentType>
    /**
     * Input counts inside this range are accepted. An empty range means the entry is a menu
     * heading and not a runnable task.
     */
    abstract val supportedNumberOfInputs: IntRange
    abstract val icon: Int
    abstract val title: Int

    // A group (the companion of a category) stands for its whole category,
    // so a task equals the group of the category it belongs to.
    override fun equals(other: Any?): Boolean {
        // Returns false for null and for anything that is not a task, before any reflection runs.
        if (other !is DocumentTask) return false
        if (this === other) return true
        // A group is a companion object, so its own class says nothing about its category. Its
        // direct superclass is the category itself; for example, Organize.Group resolves to
        // Organize.
        val otherClass = if (other::class.isCompanion) other::class.superclasses.first() else other::class
        val thisClass = if (this::class.isCompanion) this::class.superclasses.first() else this::class
        // The match is one-way. Merge.equals(Organize.Group) is true, because Merge is a subclass
        // of Organize. Organize.Group.equals(Merge) is false, because Organize is not a subclass
        // of Merge. Any caller comparing a task with a group has to put the task on the left.
        return thisClass.isSubclassOf(otherClass)
    }

    companion object {
        /**
         * This is a getter, so every read returns a freshly built list. It holds concrete tasks
         * only and no Group companions.
         */
        val all: List<DocumentTask>
            get() = listOf(
                Create.FromScan, Create.FromGallery, Create.FromFiles,
                Compress.Strong, Compress.Basic,
                Organize.Merge, Organize.ReorderPages, Organize.DeletePages, Organize.RotatePages,
                Convert.FromPdf.ToWord, Convert.FromPdf.ToImage, Convert.FromPdf.ToExcel, Convert.FromPdf.ToPPT, Convert.FromPdf.ToPdfWithOCR,
                Convert.ToPdf.FromWord, Convert.ToPdf.FromImage, Convert.ToPdf.FromExcel, Convert.ToPdf.FromPPT,
                Edit.Annotate, Edit.Sign,
                View.Read,
                Share,
                Delete,
                Rename,
                SaveToCloud,
                SaveToDevice
            )

        /**
         * List membership calls equals with the candidate as receiver, so group entries in
         * managementTasks match every task in their category. View.Read is filtered out here
         * because it equals View.Group, even though managementTasks never lists Read itself. The
         * result is computed once and kept, while all and managementTasks build a new list on
         * every access.
         */
        val allExcludingManagementTasks: List<DocumentTask> by lazy {
            all.filterNot { it in managementTasks }
        }

        /**
         * View.Group stands for every View task through the group equality above. Create.FromFiles
         * is the only creation task listed, so FromScan and FromGallery stay in
         * allExcludingManagementTasks.
         */
        val managementTasks: List<DocumentTask>
            get() = listOf(
                View.Group,
                Delete,
                Rename,
                Share,
                SaveToCloud,
                SaveToDevice,
                Create.FromFiles
            )

    }

}
