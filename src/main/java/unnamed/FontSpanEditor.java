package unnamed;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import com.soldebex.pdf.model.FontResource;

import java.io.File;

public class FontSpanEditor extends StyleSpanHandler {
    public FontSpanEditor(EditText text) {
        super(text);
    }

    @Override
    public final void afterTextChanged(Editable editable, int start, int end) {
    }

    /**
     * Sets the font on the selected range or, with no selection, at the caret.
     */
    public final void applyFont(FontResource fontResource) {
        TextView textView = this.textView;
        int selectionStart = textView.getSelectionStart();
        int selectionEnd = textView.getSelectionEnd();
        // Swapping makes start no greater than end when the selection was made backwards.
        if (selectionStart > selectionEnd) {
            int temp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = temp;
        }
        // A missing font file means nothing changes.
        if (!new File(fontResource.getFilePath()).exists()) {
            return;
        }
        CustomFontSpan fontSpan = new CustomFontSpan(Typeface.createFromFile(fontResource.getFilePath()), fontResource.getFilePath());
        if (selectionStart == selectionEnd) {
            // Insert a zero-width space carrying the font span at the caret
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("\u200B");
            // Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE, so text typed just after the span takes on the
            // font.
            spannableStringBuilder.setSpan(fontSpan, 0, 1, 34);
            textView.getEditableText().replace(selectionStart, selectionEnd, spannableStringBuilder);
            return;
        }
        // A non-empty selection gets the span directly, with no text inserted.
        textView.getEditableText().setSpan(fontSpan, selectionStart, selectionEnd, 34);
    }

    @Override
    public final void setChecked(boolean z) {
    }

    public FontSpanEditor(EditText text, int i) {
        super(text);
    }
}
