package unnamed;

import android.text.style.StrikethroughSpan;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class StrikethroughToggle extends DecorationToggle {

    private RichEditText editor;

    private boolean checked;

    public StrikethroughToggle(@NonNull RichEditText editor) {
        super(editor.getContext());
        this.editor = editor;
    }

    public final void toggle() {
        setChecked(!checked);
        if (editor != null) {
            applyDecoration(editor.getEditableText(), editor.getSelectionStart(), editor.getSelectionEnd());
        }
    }

    @Override
    public final Object createSpan() {
        return new StrikethroughSpan();
    }

    @Override
    public final EditText getEditor() {
        return editor;
    }

    public final StrikethroughSpan createStrikethroughSpan() {
        return new StrikethroughSpan();
    }

    public final void setEditor(RichEditText editor) {
        this.editor = editor;
    }

    @Override
    public final boolean isDecorationActive() {
        return checked;
    }

    @Override
    public final void setChecked(boolean checked) {
        this.checked = checked;
        if (editor.getDecorationStateListener() != null) {
            editor.getDecorationStateListener().onStateChangeListener(RichEditText.Decoration.STRIKETHROUGH, checked);
        }
    }
}
