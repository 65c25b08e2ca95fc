package unnamed;

import android.text.style.BackgroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class EditTextSpanToggle extends SpanToggleBase<BackgroundColorSpan> {
    private boolean checked;
    private EditorConfig editText;
    private int spanColor;

    public EditTextSpanToggle(@NonNull EditorConfig editorConfig, int spanColor) {
        super(editorConfig.getContext());
        this.editText = editorConfig;
        this.spanColor = spanColor;
    }

    @Override
    public final EditText getEditText() {
        return this.editText;
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Flips the state, then applies the span over the current selection. Without an editor only
     * the state changes.
     */
    public final void toggle() {
        boolean newChecked = !this.checked;
        this.checked = newChecked;
        setChecked(newChecked);
        TextView textView = this.editText;
        if (textView != null) {
            applySpan(textView.getEditableText(), this.editText.getSelectionStart(), this.editText.getSelectionEnd());
        }
    }

    @Override
    public final BackgroundColorSpan createSpan() {
        return new BackgroundColorSpan(this.spanColor);
    }

    /**
     * Replacing the editor does not touch spans already applied to the old one.
     */
    public final void setEditText(EditorConfig editorConfig) {
        this.editText = editorConfig;
    }

    @Override
    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
