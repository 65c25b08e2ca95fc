package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps a connection so that deleting around the cursor removes whole emoji spans rather than
 * parts of them.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {
   public final EditText editText;
   public final SurroundingTextDeleter surroundingDeleter;

   public EmojiInputConnection(@NonNull EditText editText, @NonNull InputConnection inputConnection, @NonNull EditorInfo editorInfo) {
      // The false flag makes the wrapped target fixed for this instance.
      super(inputConnection, false);
      this.surroundingDeleter = new SurroundingTextDeleter();
      this.editText = editText;
      if (EmojiCompat.isConfigured()) {
         EmojiCompat.get().updateEditorInfo(editorInfo);
      }

   }

   public boolean deleteSurroundingText(int beforeLength, int afterLength) {
      // Falls back to the wrapped connection whenever the emoji-aware delete did nothing.
      return this.surroundingDeleter.deleteSurrounding(this, this.editText.getEditableText(), beforeLength, afterLength, false) ? true : super.deleteSurroundingText(beforeLength, afterLength);
   }

   public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
      return this.surroundingDeleter.deleteSurrounding(this, this.editText.getEditableText(), beforeLength, afterLength, true) ? true : super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
   }

   public static final class SurroundingTextDeleter {
      /**
       * Acts only on a collapsed cursor with non-negative lengths. The range is widened to cover
       * every overlapping EmojiGlyphSpan and deleted in one batch edit. It returns false when no
       * span overlaps, so plain text is left to the default delete.
       */
      public static boolean deleteSurrounding(@NonNull EmojiInputConnection inputConnection, @NonNull Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
         if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
               int start;
               int end;
               if (inCodePoints) {
                  // Lengths count code points here; -1 means a broken surrogate pair, which aborts
                  // to the default delete.
                  start = findIndexBackward(editable, selectionStart, Math.max(beforeLength, 0));
                  end = findIndexForward(editable, selectionEnd, Math.max(afterLength, 0));
                  if (start == -1) {
                     return false;
                  }

                  if (end == -1) {
                     return false;
                  }
               } else {
                  // Char counts are clamped to the text. For example, cursor 2 with beforeLength 5
                  // gives start 0.
                  start = Math.max(selectionStart - beforeLength, 0);
                  end = Math.min(selectionEnd + afterLength, editable.length());
               }

               EmojiGlyphSpan[] spans = editable.getSpans(start, end, EmojiGlyphSpan.class);
               if (spans != null && spans.length > 0) {
                  for (EmojiGlyphSpan span : spans) {
                     int spanStart = editable.getSpanStart(span);
                     int spanEnd = editable.getSpanEnd(span);
                     // Takes the union with each span. For example, range 3..4 with a span 2..6
                     // becomes 2..6.
                     start = Math.min(spanStart, start);
                     end = Math.max(spanEnd, end);
                  }

                  start = Math.max(start, 0);
                  end = Math.min(end, editable.length());
                  // The batch makes the deletion reach the editor as a single change.
                  inputConnection.beginBatchEdit();
                  editable.delete(start, end);
                  inputConnection.endBatchEdit();
                  return true;
               }
            }
         }

         return false;
      }

      // Walks back the given number of code points from index; -1 on broken surrogate pairs or bad input.
      private static int findIndexBackward(CharSequence text, int index, int count) {
         int length = text.length();
         if (index < 0 || length < index || count < 0) {
            return -1;
         }
         // Set after a low surrogate, so the next char must be its high surrogate before the pair
         // counts as one code point.
         boolean waitingHighSurrogate = false;
         while (true) {
            if (count == 0) {
               return index;
            }
            index--;
            if (index < 0) {
               // Running out of text returns 0, not -1, unless it stopped in the middle of a pair.
               return waitingHighSurrogate ? -1 : 0;
            }
            char c = text.charAt(index);
            if (waitingHighSurrogate) {
               if (!Character.isHighSurrogate(c)) {
                  return -1;
               }
               waitingHighSurrogate = false;
               count--;
            } else if (!Character.isSurrogate(c)) {
               count--;
            } else if (Character.isHighSurrogate(c)) {
               return -1;
            } else {
               waitingHighSurrogate = true;
            }
         }
      }

      // Walks forward the given number of code points from index; -1 on broken surrogate pairs or bad input.
      private static int findIndexForward(CharSequence text, int index, int count) {
         int length = text.length();
         if (index < 0 || length < index || count < 0) {
            return -1;
         }
         // Set after a high surrogate; the pair counts as one code point only once its low
         // surrogate follows.
         boolean waitingLowSurrogate = false;
         while (true) {
            if (count == 0) {
               return index;
            }
            if (index >= length) {
               // Running past the end returns length, unless it stopped in the middle of a pair.
               return waitingLowSurrogate ? -1 : length;
            }
            char c = text.charAt(index);
            if (waitingLowSurrogate) {
               if (!Character.isLowSurrogate(c)) {
                  return -1;
               }
               waitingLowSurrogate = false;
               count--;
               index++;
            } else if (!Character.isSurrogate(c)) {
               count--;
               index++;
            } else if (Character.isLowSurrogate(c)) {
               return -1;
            } else {
               index++;
               waitingLowSurrogate = true;
            }
         }
      }
   }
}
