package unnamed

import android.net.Uri
import android.app.Activity
import java.io.File
import java.util.UUID

/**
 * Every operation carries the tool it runs as; subclasses fix it in the superclass call, except
 * Convert, which takes it as a parameter.
 */
sealed class DocumentOperation(open val tool: ToolCatalog.Tool) {
    abstract val id: OperationId

    @JvmInline
    value class OperationId(val value: String) {
        /**
         * Overridden so logs show the id wrapped as Id(value=...) rather than the bare string the
         * inline class would otherwise print.
         */
        override fun toString(): String {
            return "Id(value=$value)"
        }

        companion object {
            /**
             * Each call yields a fresh random UUID string, so two operations built with default
             * ids never compare equal as data classes.
             */
            fun randomId(): OperationId {
                return OperationId(UUID.randomUUID().toString())
            }
        }
    }

    /**
     * Import defaults to the CLOUD location when no preference is given.
     */
    data class Import(
        val sources: List<ImportSource>,
        val preferredLocation: Document.Location = Document.Location.CLOUD,
        override val id: OperationId = OperationId.randomId()
    ) : DocumentOperation(ToolCatalog.Create.FromFiles) {

        // Imports a single file, deriving its type from the file extension.
        constructor(
            file: File,
            desiredName: String,
            preferredLocation: Document.Location
        ) : this(
            listOf(
                ImportSource.FileSource(
                    file = file,
                    desiredName = desiredName,
                    type = FileType.fromExtension(file.extension),
                    desiredId = Document.Id.randomId()
                )
            ),
            preferredLocation
        )

        /**
         * Each source exposes a single id so callers can track the resulting document without
         * knowing whether it came from a File or a Uri.
         */
        sealed class ImportSource {
            abstract val id: Document.Id

            data class FileSource(
                val file: File,
                val desiredName: String,
                val type: FileType,
                val desiredId: Document.Id
            ) : ImportSource() {
                override val id: Document.Id
                    get() = desiredId

                override fun toString(): String {
                    return "File(file=$file, desiredName=$desiredName, type=$type, desiredId=$desiredId)"
                }
            }
            data class UriSource(
                val uri: Uri,
                val desiredId: Document.Id
            ) : ImportSource() {
                /**
                 * Convenience form that assigns a random document id when the caller has none.
                 */
                constructor(uri: Uri) : this(uri, Document.Id.randomId())
                override val id: Document.Id
                    get() = desiredId

                override fun toString(): String {
                    return "Uri(uri=$uri, desiredId=$desiredId)"
                }
            }
        }

    }

    data class Delete(
        val documents: ArrayList<Document.Id>,
        override val id: OperationId = OperationId.randomId()
    ) : DocumentOperation(ToolCatalog.Delete)

    /**
     * The tool is chosen from useStrongCompression at construction, so changing the flag via copy
     * also changes the reported tool.
     */
    data class Compress(
        val documents: ArrayList<Document.Id>,
        val useStrongCompression: Boolean,
        override val id: OperationId
    ) : DocumentOperation(
        if (useStrongCompression) ToolCatalog.Compress.Strong else ToolCatalog.Compress.Basic
    )

    /**
     * Convert passes its own tool upward and overrides tool, so the value comes from the caller
     * rather than being fixed by the type.
     */
    data class Convert(
        val documents: ArrayList<Document.Id>,
        val outputFormat: FileType,
        override val tool: ToolCatalog.Tool,
        override val id: OperationId
    ) : DocumentOperation(tool)

    data class SaveToDevice(
        val documents: List<Document.Id>,
        val target: SaveTarget,
        override val id: OperationId = OperationId.randomId()
    ) : DocumentOperation(ToolCatalog.SaveToDevice) {
        sealed class SaveTarget {
            data class FileTarget(val uri: Uri) : SaveTarget() {
                override fun toString(): String {
                    return "File(uri=$uri)"
                }
            }
            data class DirectoryTarget(val uri: Uri) : SaveTarget() {
                override fun toString(): String {
                    return "Directory(uri=$uri)"
                }
            }
        }
    }

    data class SaveToCloud(
        override val id: OperationId,
        val selection: Selection
    ) : DocumentOperation(ToolCatalog.SaveToCloud) {
        constructor(selection: Selection) : this(OperationId.randomId(), selection)

        sealed class Selection {
            // Selects every document, as opposed to OnlySelection with an explicit list.
            data object AllSelection : Selection() {
                override fun toString(): String {
                    return "All"
                }
            }
            data class OnlySelection(val documents: List<Document.Id>) : Selection() {
                override fun toString(): String {
                    return "Only(documents=$documents)"
                }
            }
        }

    }

    data class Merge(
        val documents: ArrayList<Document.Id>,
        override val id: OperationId
    ) : DocumentOperation(ToolCatalog.Organize.Merge)

    data class Rename(
        val document: Document.Id,
        val newName: String,
        override val id: OperationId = OperationId.randomId()
    ) : DocumentOperation(ToolCatalog.Rename)

    /**
     * Reports the same tool as Import, so the tool alone does not tell these two operations apart.
     */
    data class ReplaceContent(
        val document: Document.Id,
        val content: DocumentContent,
        override val id: OperationId = OperationId.randomId()
    ) : DocumentOperation(ToolCatalog.Create.FromFiles)

    /**
     * Holds the activity itself, so an operation kept beyond that activity keeps it reachable; the
     * title is nullable and defaults to "Share with".
     */
    data class Share(
        val documents: List<Document.Id>,
        val activity: Activity,
        val shareSheetTitle: String? = "Share with",
        override val id: OperationId = OperationId.randomId()
    ) : DocumentOperation(ToolCatalog.Share)

}
