package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Links the view to the IME: it builds input connections from the current text state and options.
 */
public final class InputConnectionAdapter implements TextInputService {
    public LegacyTextState legacyState;
    public SelectionManager selectionManager;
    public ViewConfig viewConfig;
    public Rect focusedRect;
    @NotNull
    public final View view;
    @NotNull
    public final InputMethodHelper inputMethodManager;
    @NotNull
    public LambdaBase onEditCommand;
    @NotNull
    public LambdaBase onImeActionPerformed;
    @NotNull
    public MappedResult state;
    @NotNull
    public ImeConfig imeOptions;
    @NotNull
    public final ArrayList connections;
    @NotNull
    public final Object baseConnection;
    @NotNull
    public final CursorAnchorController cursorAnchorController;

    public InputConnectionAdapter(@NotNull View view, @NotNull LocalToScreenTransform transform, @NotNull InputMethodHelper inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
        this.onEditCommand = NoOpLambdas.EDIT_COMMAND;
        this.onImeActionPerformed = ImeActionLambda.NO_OP;
        // The initial state is empty text.
        this.state = new MappedResult(OffsetUtils.ZERO, 4, "");
        this.imeOptions = ImeConfig.DEFAULT;
        this.connections = new ArrayList<>();
        // The base connection is created lazily on first use.
        this.baseConnection = LazyFactory.create(LazyMode.NONE, new InputLambda(this, 0));
        this.cursorAnchorController = new CursorAnchorController(transform, inputMethodManager);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo info) {
        MappedResult current = this.state;
        String text = current.content.text;
        ImeConfig options = this.imeOptions;
        // The EditorInfo gets the text, selection and options before EmojiCompat adjusts it.
        EditorInfoUtils.update(info, text, current.selection, options, null);
        InputConfigCompanion companion = InputMethodConfig.COMPANION;
        // EmojiCompat.get throws if no configuration exists, so it is checked first.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(info);
        }

        // The state is read again when building the connection.
        MappedResult latest = this.state;
        boolean autoCorrect = this.imeOptions.autoCorrect;
        InputEventCallback callback = new InputEventCallback(this);
        LegacyTextState legacyState = this.legacyState;
        SelectionManager selectionManager = this.selectionManager;
        ViewConfig viewConfig = this.viewConfig;
        RecordingConnection connection = new RecordingConnection(latest, callback, autoCorrect, legacyState, selectionManager, viewConfig);
        // Each connection is held weakly so the list never keeps closed connections alive.
        this.connections.add(new WeakReference(connection));
        return connection;
    }
}
