package unnamed

internal class TextInputSessionScope(
    private val session: TextInputSessionHolder,
    private val clipboard: ClipboardWriter,
    private val selection: SelectionCallback,
    private val callbacks: EditorCallbacks,
    private val connection: InputConnectionFactory,
    private val sessionImpl: TextInputSessionImpl,
    private val editorState: EditorState,
    private val requestQueue: RequestQueue,
    private val textState: TextFieldValueState,
) {

    /**
     * Batch calls bracket the edit so its changes are applied as one batch rather than edit by
     * edit.
     */
    fun configure(update: (TextEditBuffer) -> Unit) {
        session.beginBatch()
        session.editBuffer.applyEdit(update)
        session.endBatch()
    }
}
