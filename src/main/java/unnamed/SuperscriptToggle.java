package unnamed;

import android.widget.EditText;

import androidx.annotation.NonNull;

public class SuperscriptToggle extends SpanToggle {

    private boolean checked;
    private RichEditText editor;

    /**
     * Constructor to create a new Superscript Toggle
     *
     * @param parent parent RichEditText
     */
    public SuperscriptToggle(@NonNull RichEditText parent) {
        super(parent.getContext());
        this.editor = parent;
    }

    @Override
    public final EditText getEditText() {
        return editor;
    }

    public final void setEditor(RichEditText editor) {
        this.editor = editor;
    }

    /**
     * @return a new {@link SuperscriptStyle}
     */
    @Override
    public final Object createSpan() {
        return new SuperscriptStyle();
    }

    /**
     * Checks if {@link SuperscriptStyle} is applied to the selction
     *
     * @return boolean
     */
    @Override
    public final boolean isApplied() {
        return checked;
    }

    public final SuperscriptStyle createSuperscript() {
        return new SuperscriptStyle();
    }

    @Override
    public final void setChecked(boolean checked) {
        this.checked = checked;
        if (this.editor.getDecorationStateListener() != null)
            editor.getDecorationStateListener().onStateChangeListener(RichEditText.Decoration.SUPERSCRIPT, checked);
    }

    /**
     * Toggles the {@link SuperscriptStyle} into the selection on EditText
     */
    public final void toggle() {
        setChecked(checked ^= true);
        if (editor != null)
            applyStyle(editor.getEditableText(), editor.getSelectionStart(), editor.getSelectionEnd());
    }

}
