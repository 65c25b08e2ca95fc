package unnamed;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps ListItemSpan ranges lined up with the paragraphs of an EditText as text is typed, deleted
 * or toggled.
 */
public class SpanEditHandler extends BaseEditorHandler {

    public SpanEditHandler(EditText editText) {
        super(editText);
    }

    public SpanEditHandler(EditorToolItem toolItem) {
        super(toolItem);
    }

    /**
     * The checked state has no effect on this handler.
     */
    @Override
    public final void setChecked(boolean checked) {

    }

    /**
     * Starts a list item in the cursor's paragraph. The zero-width space gives an empty line a
     * character to cover. Returns null when the recomputed end is below 1.
     */
    private ListItemSpan insertSpanAtCursor() {
        EditText editText = this.editText;

        int cursorIndex = EditorUtils.getCursorPosition(editText);
        int start = EditorUtils.getStartOffset(editText, cursorIndex);


        Editable text = editText.getText();
        // zero-width space as a placeholder for the new item
        text.insert(start, "\u200b");
        // Recomputed because the insertion shifted the text.
        start = EditorUtils.getStartOffset(editText, cursorIndex);
        int end = EditorUtils.getEndOffset(editText, cursorIndex);
        if (end < 1) {
            return null;
        }
        // Leaves out the trailing newline so the inclusive span does not spread into the next
        // line.
        if (text.charAt(end - 1) == '\n') {
            end = end - 1;
        }

        ListItemSpan span = new ListItemSpan();
        text.setSpan(span, start, end, Editable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    private void convertSpansToMarkers(Editable text, ParagraphSpan[] spans) {
        if (spans == null || spans.length == 0) {
            return;
        }
        // The marker goes after the end of the last span in the array, and the cursor is placed
        // just past it.
        int spanEnd = text.getSpanEnd(spans[spans.length - 1]);
        text.insert(spanEnd, "\u200b");
        text.delete(spanEnd + 1, spanEnd + 1);
        LogUtils.setCursor(spanEnd + 1, text, 0);
        // Each ParagraphSpan is swapped for a ListItemSpan over the same range.
        for (ParagraphSpan span : spans) {
            int spanStart = text.getSpanStart(span);
            spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ListItemSpan(), spanStart, spanEnd, Editable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    private boolean isTwoChars(CharSequence subSequence) {
        return subSequence.length() == 2;
    }

    private void logSpans(Editable text) {
        int len = text.length();
        ListItemSpan[] spans = text.getSpans(0, len, ListItemSpan.class);
        for (ListItemSpan s : spans) {
            EditorUtils.log("List All:  :: start == " + text.getSpanStart(s) + ", end == " + text.getSpanEnd(s));
        }
    }

    /**
     * Toggles list formatting at the cursor. Order matters: selected ParagraphSpans are converted
     * first. Otherwise an item in this paragraph is removed. Otherwise an item on the previous
     * line is trimmed and a new one started. Failing all of these, a new item is inserted.
     */
    public final void handleDelete() {
        EditText editText = this.editText;

        int cursorIndex = EditorUtils.getCursorPosition(editText);
        int start = EditorUtils.getStartOffset(editText, cursorIndex);
        int end = EditorUtils.getEndOffset(editText, cursorIndex);
        Editable text = editText.getText();
        ParagraphSpan[] paragraphSpans = text.getSpans(editText.getSelectionStart(), editText.getSelectionEnd(), ParagraphSpan.class);
        if (paragraphSpans != null && paragraphSpans.length > 0) {
            convertSpansToMarkers(text, paragraphSpans);
            return;
        }
        //1. no selection + span at cursor
        ListItemSpan[] spans = text.getSpans(start, end, ListItemSpan.class);
        if (spans != null && spans.length != 0) {
            ListItemSpan span = spans[0];
            text.removeSpan(span);
            return;
        }

        //2. no selection + span on previous line
        spans = text.getSpans((start - 2), (start - 1), ListItemSpan.class);
        if (spans != null && spans.length > 0) {
            ListItemSpan span = spans[spans.length - 1];
            if (span != null) {
                start = text.getSpanStart(span);
                // Example: a span over "hello\n" at 0..6 gives end 5, which is '\n', so the span
                // is set again as 0..5.
                end = text.getSpanEnd(span) - 1;
                if (text.charAt(end) == '\n') {
                    text.removeSpan(span);
                    text.setSpan(span, start, end, Editable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                insertSpanAtCursor();
            }
            return;
        }
        //3. no selection + no span at all
        insertSpanAtCursor();
    }

    /**
     * Finds, among the given spans, the one starting earliest and the one ending latest. On ties
     * the earlier array entry wins.
     */
    public class SpanBounds {
        private ListItemSpan firstSpan;
        private ListItemSpan lastSpan;

        private Editable text;

        private ListItemSpan[] spans;

        public SpanBounds(Editable text, ListItemSpan ... spans) {
            this.text = text;
            this.spans = spans;
        }

        public final ListItemSpan getFirstSpan() {
            return firstSpan;
        }

        public final ListItemSpan getLastSpan() {
            return lastSpan;
        }

        public final SpanBounds computeBounds() {
            firstSpan = spans[0];
            lastSpan = spans[0];
            if (spans.length > 0) {
                int start = text.getSpanStart(firstSpan);
                int end = text.getSpanEnd(firstSpan);
                for (ListItemSpan span : spans) {
                    int st = text.getSpanStart(span);
                    int ed = text.getSpanEnd(span);
                    if (st < start) {
                        start = st;
                        firstSpan = span;
                    }
                    if (ed > end) {
                        end = ed;
                        lastSpan = span;
                    }
                }
            }
            return this;
        }
    }

    /**
     * Absorbs the items that follow end into target, but only when text runs past end + 1. Every
     * span in the merged range is removed before target is set over it.
     */
    public final void mergeForward(Editable text, ListItemSpan target, int start, int end) {
        EditorUtils.log("merge forward 1");
        if (text.length() > (end + 1)) {
            EditorUtils.log("merge forward 2");
            ListItemSpan[] spans = text.getSpans(end, end + 1, ListItemSpan.class);
            if (spans == null || spans.length == 0) {
                return;
            }
            SpanBounds spanBounds = new SpanBounds(text, spans);
            spanBounds.computeBounds();
            ListItemSpan first = spanBounds.getFirstSpan();
            ListItemSpan last = spanBounds.getLastSpan();

            int st = text.getSpanStart(first);
            int ed = text.getSpanEnd(last);
            EditorUtils.log("merge to remove span start == " + st + ", target end = " + ed);
            // Example: end 5, with following spans covering 5..9, gives an end of 5 + 4 = 9.
            end = end + (ed - st);
            for (ListItemSpan sp : spans) {
                text.removeSpan(sp);
            }
            spans = text.getSpans(start, end, ListItemSpan.class);
            for (ListItemSpan sp : spans) {
                text.removeSpan(sp);
            }
            text.setSpan(target, start, end, Editable.SPAN_INCLUSIVE_INCLUSIVE);
            EditorUtils.log("merge span start == " + start + " end == " + end);
        }
    }

    /**
     * end > start is treated as an insertion, anything else as a deletion.
     */
    @Override
    public final void onTextChanged(Editable text, int start, int end) {
        logSpans(text);
        ListItemSpan[] spans = text.getSpans(start, end, ListItemSpan.class);
        if (spans == null || spans.length == 0) {
            return;
        }
        if (end > start) {
            // A newline typed in an item either ends the list or starts the next item.
            if (text.charAt(end - 1) == '\n') {
                int len = spans.length;
                int pos = len - 1;
                if (pos > -1) {
                    ListItemSpan span = spans[pos];
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    // A two-character item counts as empty, so it is deleted together with its
                    // newline, which ends the list.
                    if (isTwoChars(text.subSequence(spanStart, spanEnd))) {
                        text.removeSpan(span);
                        text.delete(spanStart, spanEnd);
                        return;
                    }
                    if (end > spanStart) {
                        text.removeSpan(span);
                        // Otherwise the item is cut just before the newline and a new item starts
                        // after it.
                        text.setSpan(span, spanStart, end - 1, Editable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    insertSpanAtCursor();
                }
            }
        } else {
            // On deletion the earliest-starting span decides what happens.
            ListItemSpan span = spans[0];
            if (spans.length > 0) {
                SpanBounds spanBounds = new SpanBounds(text, spans);
                spanBounds.computeBounds();
                span = spanBounds.getFirstSpan();
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);


            EditorUtils.log("Delete spanStart = " + spanStart + ", spanEnd = " + spanEnd);
            // A collapsed item is removed together with all spans found, and the character before
            // it is deleted as well.
            if (spanStart >= spanEnd) {
                //remove span when zero start/end
                EditorUtils.log("case 1");
                int len = spans.length;
                for (int i = 0; i < len; i++) {
                    text.removeSpan(spans[i]);
                }
                if (spanStart > 0) {
                    text.delete(spanStart - 1, spanEnd);
                }
            } else {
                // Deleting at an item's start changes nothing. Deleting at its end merges it with
                // the next item, unless a newline follows with no item on it.
                if (start == spanStart) {
                    return;
                } else if (start == spanEnd) {
                    EditorUtils.log("case 3");
                    //merge spans
                    if (text.length() > start) {
                        if (text.charAt(start) == '\n') {
                            EditorUtils.log("case 3-1");
                            ListItemSpan[] spans2 = text.getSpans(start, start, ListItemSpan.class);
                            EditorUtils.log(" spans len == " + spans2.length);
                            if (spans2.length > 0) {
                                mergeForward(text, span, spanStart, spanEnd);
                            }
                        } else {
                            mergeForward(text, span, spanStart, spanEnd);
                        }
                    }
                } else if (start > spanStart && end < spanEnd) {
                    return;
                }
            }
        }
        logSpans(text);
    }


}
