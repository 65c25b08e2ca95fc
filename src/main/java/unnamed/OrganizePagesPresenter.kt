/*
 * Drives the organize pages screen through one PagesEditor, built on first use from the facade's
 * document. The editor's listener pushes each new page list, with the undo and redo flags, to the
 * attached view. Adding a PDF runs in the given scope: the stream is inserted, then the editor is
 * told to notify so the view refreshes and scrolls down.
 */
package unnamed

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Organize pages: rotates, deletes, moves and adds pages of the document open in the editor
 * ([tools]); the screen shows the pages after each change.
 */
class OrganizePagesPresenter(
    private val scope: CoroutineScope,
    private val context: Context,
    private val tools: SoldeBexDocumentFacade,
) : MvpPresenter<OrganizePagesView>() {

    val documentEditor: PagesEditor by lazy {
        PagesEditor(context, tools.getDocument()).apply {
            // Each notification rereads the undo and redo flags, and updates are dropped while no
            // view is attached.
            listener = PagesListener { pages ->
                val document = currentDocument()
                view?.updatePages(pages, document.canUndo, document.canRedo)
            }
        }
    }

    fun onFilesSelected() {
        view?.launchResultAction()
    }

    fun onImageOrCameraSelected() {
        view?.launchResultAction()
    }

    /** Appends the pages of the PDF at [uri]; a wrong password or unreadable file is shown as an error. */
    fun onNewFileSelected(uri: Uri, password: String?) {
        scope.launch {
            runCatching {
                // The !! turns a missing stream into an exception that runCatching hands to
                // onFailure.
                context.contentResolver.openInputStream(uri)!!.use {
                    documentEditor.pageEditor.insertDocument(ToolOptions.NoOptions, it, password)
                }
            }.onSuccess {
                // insertDocument goes straight to the page editor, not through PagesEditor's edit
                // path, so the listener is told here.
                documentEditor.notifyChanged()
                view?.scrollToBottom()
            }.onFailure {
                view?.onError(it.message)
            }
        }
    }
}
