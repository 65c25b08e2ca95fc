package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public final class InputConnectionFactory implements InputConnectionProvider {
    public final SelectionState session;
    public final ScanSettings selection;
    public final ImeOptions configurator;
    public final InputMethodBridge textState;
    public final SessionScopeCallback scope;
    public final KeyboardController keyboard;
    public final ImeStateHolder imeState;
    public final EditorCallbacks editorCallbacks;
    public final FocusStateHolder focusState;

    public InputConnectionFactory(SelectionState session, ImeOptions configurator, ScanSettings selection, InputMethodBridge textState, SessionScopeCallback scope, KeyboardController keyboard, ImeStateHolder imeState, EditorCallbacks editorCallbacks, FocusStateHolder focusState) {
        this.session = session;
        this.configurator = configurator;
        this.selection = selection;
        this.textState = textState;
        this.scope = scope;
        this.keyboard = keyboard;
        this.imeState = imeState;
        this.editorCallbacks = editorCallbacks;
        this.focusState = focusState;
    }

    @Override
    public final InputConnection createInputConnection(EditorInfo editorInfo) {
        // This observer is created but not stored; any effect it has comes from its constructor.
        new SessionStateObserver(session);
        TextStateAdapter adapter = new TextStateAdapter(session);
        InputSession delegate = new InputSession(adapter, session, textState, scope, selection, keyboard, imeState, editorCallbacks, focusState);
        TextFieldCharSequence text = session.currentText();
        // The selection is read from a fresh currentText call, not from text; the two can differ
        // if the session changes in between.
        long selectionRange = session.currentText().selection;
        // MIME types are offered only when selection is non-null, so rich content is advertised
        // only when that setting exists.
        String[] mimeTypes = selection != null ? AccountUtils.MIME_TYPES : null;
        // The EditorInfo is filled before the connection is built, so the IME sees the current
        // text and selection from the first call.
        EditorInfoUtils.update(editorInfo, text, selectionRange, configurator, mimeTypes);

        return new SessionInputConnection(delegate, editorInfo);
    }
}
