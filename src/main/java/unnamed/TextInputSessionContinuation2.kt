package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.textInputSessionContinuation(
    readySignal: ClosableQueue<Unit>?,
    clipboard: ClipboardWriter,
    editorState: EditorState,
    selection: SelectionCallback,
    dispatcher: TextInputDispatcher,
    imeOptions: ImeOptionsHolder,
    connectionFactory: InputConnectionFactory,
    callbacks: EditorCallbacks,
    requestQueue: RequestQueue,
    textState: TextFieldValueState,
) {
    // UNDISPATCHED runs the registration at once, up to its first suspension, before the session
    // request is built.
    launch(start = CoroutineStart.UNDISPATCHED) {
        collectConnection(clipboard, selection)
    }

    // Ready notifications are observed only when a signal queue is supplied.
    if (readySignal != null) {
        launch {
            unitCollect(readySignal = readySignal, selection = selection)
        }
    }

    val sessionImpl = TextInputSessionImpl(clipboard, editorState, selection, coroutineScope = this)
    val request = TextInputSessionRequest(
        clipboard,
        imeOptions,
        connectionFactory,
        selection,
        callbacks,
        sessionImpl,
        editorState,
        requestQueue,
        textState,
    )
    val inputSession = request

    // The request carries every collaborator, so this is the single hand-off to the dispatcher.
    dispatcher.runSession(inputSession)
}
