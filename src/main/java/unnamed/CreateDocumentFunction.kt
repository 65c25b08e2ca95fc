package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

public class CreateDocumentFunction(
    public val target: Any,
    public val thisRef: Any,
    public val property: Any,
    public val case: Int,
) : (Any?) -> Any? {
    override fun invoke(v1: Any?): Any? {
        when (case) {
            0 -> {
                val context = thisRef as Context
                val uri = property as Uri
                val file = v1 as ExportableFile
                // Any failure, from resolving the tree or from creating the document, ends in a
                // null return rather than an exception.
                val result = runCatching {
                    val tree = DocumentNode.fromTreeUri(context.applicationContext, uri)
                    val treeContext = tree.context
                    val treeUri = tree.uri
                    val documentUri = try {
                        DocumentsContract.createDocument(treeContext.contentResolver, treeUri, file.mimeType, file.name)
                    } catch (e: Exception) {
                        null
                    }
                    if (documentUri != null) TreeDocumentNode(treeContext, documentUri) else null
                }.getOrNull() ?: return null
                // The created document is paired with its source file so the caller can write the
                // file's contents into it.
                return result to file
            }
            else -> {
                val event = v1 as FilePicker.Callback.Selection.Event
                when (event) {
                    is FilePicker.Callback.Selection.Event.Picked -> {
                        (thisRef as MutableValue<Any?>).value = event.files.toStableList()
                    }
                    FilePicker.Callback.Selection.Event.Dismissed -> {
                        val screenModel = target as FilePickerScreenModel
                        // A state other than Loaded counts as having no files.
                        val loaded = screenModel.current.state as? FilePicker.State.Loaded
                        val files = loaded?.files
                        // With files already loaded, dismissing finishes the screen with a null
                        // result; with none, the flag is raised and the screen stays open.
                        if (files.orEmpty().isNotEmpty()) {
                            screenModel.navigator.finish(null)
                        } else {
                            (property as MutableValue<Any?>).value = true
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Selection events produce Unit; only case 0 yields a value or null.
                return Unit
            }
        }
    }
}
