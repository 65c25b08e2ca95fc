package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Computes cursor moves over a copy of the edit state taken at construction. Selections are longs
 * with two ints packed in: the high 32 bits hold the other end and the low 32 bits hold the
 * cursor.
 */
public final class TextFieldCursorController {
   @NotNull
   public final SelectionState editState;
   public long selection;
   public SelectionAnchor anchorState;
   public final TextLayoutResult2 textLayout;
   public final boolean singleLine;
   public final float verticalStepPx;
   @NotNull
   public final FloatHolder cachedX;
   @NotNull
   public final SelectionState2 textFieldValue;
   @NotNull
   public final String text;
   @NotNull
   public final ValueState lazyState;

   public TextFieldCursorController(@NotNull SelectionState editState, TextLayoutResult2 textLayout, boolean singleLine, float verticalStepPx, @NotNull FloatHolder cachedX) {
      this.editState = editState;
      this.textLayout = textLayout;
      this.singleLine = singleLine;
      this.verticalStepPx = verticalStepPx;
      this.cachedX = cachedX;
      SnapshotIdHolder current = ((SnapshotIdHolder.Access) null).current();
      Function1<Object, Unit> readObserver;
      if (current != null) {
         readObserver = current.readObserver();
      } else {
         readObserver = null;
      }

      // The reads below run inside the entered snapshot context. The finally block restores the
      // previous context even if a read throws.
      SnapshotIdHolder previous = ((SnapshotIdHolder.Access) null).enter(current);

      try {
         this.textFieldValue = editState.state();
         this.lazyState = (ValueState) editState.valueState.getValue();
         Unit unit = Unit.INSTANCE;
      } finally {
         ((SnapshotIdHolder.Access) null).restore(current, previous, readObserver);
      }

      // The text and selection are copied once here. Later edits to editState are not seen, except
      // in deleteSelection, which reads the selection again.
      this.selection = this.textFieldValue.selection;
      this.text = this.textFieldValue.text.toString();
   }

   /**
    * Moves the cursor rect vertically by verticalStepPx times the direction (a step of 20 with
    * direction -1 moves it up 20px), then hit-tests it. Without a layout, or when the step is NaN,
    * the current offset is returned unchanged.
    */
   public final int getOffsetAfterMove(int direction) {
      long valueSelection = this.textFieldValue.selection;
      int companion = OffsetUtils.Companion;
      int offset = (int) (valueSelection & 0xffffffffL);
      TextLayoutResult2 layout = this.textLayout;
      if (layout != null) {
         float step = this.verticalStepPx;
         if (!Float.isNaN(step)) {
            FloatRect rect = layout.getCursorRect(offset).translate(0.0F, step * direction);
            LineLayout lines = layout.lines;
            float top = rect.top;
            float lineBottom = lines.getLineBottom(lines.getLineForVertical(top));
            float topDistance = Math.abs(top - lineBottom);
            float bottom = rect.bottom;
            // The rect edge closer to the bottom of the line its top lands on is used for the hit
            // test. Positions pack x in the high 32 bits and y in the low 32 bits.
            if (topDistance > Math.abs(bottom - lineBottom)) {
               return lines.getOffsetForPosition(rect.topLeft());
            }
            long left = Float.floatToRawIntBits(rect.left);
            return lines.getOffsetForPosition(Float.floatToRawIntBits(bottom) & 0xffffffffL | left << 32);
         }
      }

      return offset;
   }

   /**
    * Moves the cursor lineDelta lines while keeping its column. The column x is cached in cachedX,
    * and NaN there means it is not yet known.
    */
   public final int getVerticalOffset(TextLayoutResult2 layout, int lineDelta) {
      long current = this.selection;
      int companion = OffsetUtils.Companion;
      int offset = (int) (current & 0xffffffffL);
      FloatHolder holder = this.cachedX;
      if (Float.isNaN(holder.value)) {
         holder.value = layout.getCursorRect(offset).left;
      }

      int line = layout.lines.getLineForOffset(offset) + lineDelta;
      // Moving above the first line clamps to offset 0. Moving past the last line clamps to the
      // text length.
      if (line < 0) {
         return 0;
      }

      LineLayout lines = layout.lines;
      if (line >= lines.lineCount) {
         return this.text.length();
      }

      // Hit-testing 1px above the line bottom keeps the point inside the target line rather than
      // on its border with the next line.
      float y = lines.getLineBottom(line) - 1;
      float x = holder.value;
      // If the remembered x lies past the line's trailing edge (right for LTR, left for RTL), the
      // cursor goes to the line end.
      if (isLtrAtCursor() && x >= layout.getLineRight(line) || !isLtrAtCursor() && x <= layout.getLineLeft(line)) {
         return lines.getLineEnd(line, true);
      }

      return lines.getOffsetForPosition((long) Float.floatToRawIntBits(x) << 32 | 0xffffffffL & Float.floatToRawIntBits(y));
   }

   /**
    * This reads the direction at the cursor from textLayout. With no layout the text is treated as
    * LTR.
    */
   public final boolean isLtrAtCursor() {
      TextLayoutResult2 layout = this.textLayout;
      if (layout != null) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         if (layout.getBidiRunDirection((int) (current & 0xffffffffL)) != TextDirection.Ltr) {
            return false;
         }
      }

      return true;
   }

   @NotNull
   public final void resetSelection() {
      if (this.text.length() > 0) {
         long valueSelection = this.textFieldValue.selection;
         int companion = OffsetUtils.Companion;
         this.selection = AppUtils.packRange((int) (valueSelection >> 32), (int) (this.selection & 0xffffffffL));
      }
   }

   @NotNull
   public final void deleteSelection() {
      if (this.text.length() > 0) {
         SelectionState2 value = this.textFieldValue;
         boolean collapsed = OffsetUtils.isCollapsed(value.selection);
         SelectionState state = this.editState;
         if (!collapsed) {
            state.collapse();
         } else {
            long range = AppUtils.packRange((int) (value.selection >> 32), (int) (this.selection & 0xffffffffL));
            boolean multiLine = !this.singleLine;
            // The range is replaced with empty text, which deletes it.
            SelectionState.replaceSelection$default(this.editState, "", range, multiLine, 4);
         }

         this.selection = state.state().selection;
         this.anchorState = SelectionAnchor.Start;
      }
   }

   @NotNull
   public final void moveCursorPrevious() {
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         TextLayoutResult2 layout = this.textLayout;
         // Uses the one-line-up vertical move. Without a layout it goes to offset 0. cachedX is
         // kept so repeated moves hold the column.
         long result = SelectionMath.computeSelection(layout != null ? this.getVerticalOffset(layout, -1) : 0, cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         // The selection is only rewritten when the offset changes or the selection was not
         // collapsed. A no-op move on a collapsed cursor leaves it as is. The anchor changes only
         // when anchorFor returns one.
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveCursorNext() {
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         TextLayoutResult2 layout = this.textLayout;
         // Uses the one-line-down vertical move. Without a layout it goes to the text end.
         long result = SelectionMath.computeSelection(layout != null ? this.getVerticalOffset(layout, 1) : this.text.length(), cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveCursorDown() {
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         // Uses the pixel-step move rather than the line-based one.
         long result = SelectionMath.computeSelection(this.getOffsetAfterMove(1), cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveCursorUp() {
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         long result = SelectionMath.computeSelection(this.getOffsetAfterMove(-1), cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToLineStart() {
      // Clearing the cached column makes the next vertical move measure x from the new cursor.
      // This applies to every non-vertical move.
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         int target = 0;
         TextLayoutResult2 layout = this.textLayout;
         if (layout != null) {
            // Scans back from the cursor to the first word start strictly before the scanned
            // offset. If none is found, or the cursor is at 0, the target stays 0. For example, a
            // cursor at 5 in "ab cd" goes to 3 if the word there starts at 3.
            for (int offset = cursor; offset > 0; offset--) {
               // Clamp to the last valid character index
               int index = this.text.length() - 1;
               if (offset <= index) {
                  index = offset;
               }

               long boundaries = layout.getWordBoundaries(index);
               int boundaryCompanion = OffsetUtils.Companion;
               int wordStart = (int) (boundaries >> 32);
               if (wordStart < offset) {
                  target = wordStart;
                  break;
               }
            }
         }

         long result = SelectionMath.computeSelection(target, cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToVisualLineStart() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (0xffffffffL & current);
         TextLayoutResult2 layout = this.textLayout;
         int target;
         if (layout != null) {
            // Uses the lower end of the selection, so a selection spanning lines goes to the start
            // of its first line.
            int min = OffsetUtils.min(current);
            target = layout.getLineStart(layout.lines.getLineForOffset(min));
         } else {
            target = 0;
         }

         long result = SelectionMath.computeSelection(target, cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToTextStart() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         long result = SelectionMath.computeSelection(0, cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToNextWordStart() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int cursor = (int) (0xffffffffL & current);
         int target = SessionTaskUtils.indexOfLineEnd(this.text, OffsetUtils.max(current));
         // If the cursor already sits at a line end, this steps one past it and searches again, so
         // repeated presses keep advancing. At the text end it stays put.
         if (target == OffsetUtils.max(this.selection) && target != this.text.length()) {
            target++;
            target = SessionTaskUtils.indexOfLineEnd(this.text, target);
         }

         long result = SelectionMath.computeSelection(target, cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToNextWordEnd() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         long result = SelectionMath.computeSelection(ConfigHolder.nextCursorPosition(cursor, this.text), cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToPreviousWordStart() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         long result = SelectionMath.computeSelection(ConfigHolder.previousCursorPosition(cursor, this.text), cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToPreviousWordEnd() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int cursor = (int) (0xffffffffL & current);
         int target = SessionTaskUtils.indexOfLineStart(this.text, OffsetUtils.min(current));
         // This mirrors moveToNextWordStart. It steps one back before searching again, and it
         // never goes below 0.
         if (target == OffsetUtils.min(this.selection) && target != 0) {
            target--;
            target = SessionTaskUtils.indexOfLineStart(this.text, target);
         }

         long result = SelectionMath.computeSelection(target, cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToLineEnd() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         TextLayoutResult2 layout = this.textLayout;
         int target;
         if (layout != null) {
            int offset = cursor;
            // Scans forward to the first word end strictly past the scanned offset. Reaching the
            // end of the text yields the text length.
            while (true) {
               SelectionState2 value = this.textFieldValue;
               if (offset >= value.text.length()) {
                  target = value.text.length();
                  break;
               }

               // Clamp to the last valid character index
               int index = this.text.length() - 1;
               if (offset <= index) {
                  index = offset;
               }

               long boundaries = layout.getWordBoundaries(index);
               int boundaryCompanion = OffsetUtils.Companion;
               target = (int) (boundaries & 0xffffffffL);
               if (target > offset) {
                  break;
               }

               offset++;
            }
         } else {
            target = this.text.length();
         }

         long result = SelectionMath.computeSelection(target, cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToVisualLineEnd() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (0xffffffffL & current);
         TextLayoutResult2 layout = this.textLayout;
         int target;
         if (layout != null) {
            // Uses the upper end of the selection, so the move goes to the end of its last line.
            int max = OffsetUtils.max(current);
            LineLayout lines = layout.lines;
            target = lines.getLineEnd(lines.getLineForOffset(max), true);
         } else {
            target = this.text.length();
         }

         long result = SelectionMath.computeSelection(target, cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }

   @NotNull
   public final void moveToTextEnd() {
      this.cachedX.value = Float.NaN;
      if (this.text.length() > 0) {
         long current = this.selection;
         int companion = OffsetUtils.Companion;
         int cursor = (int) (current & 0xffffffffL);
         long result = SelectionMath.computeSelection(this.text.length(), cursor, this.editState);
         int newOffset = (int) (result >> 32);
         SelectionAnchor anchor = SelectionAnchors.anchorFor(result);
         if (newOffset != cursor || !OffsetUtils.isCollapsed(this.selection)) {
            this.selection = AppUtils.packRange(newOffset, newOffset);
         }

         if (anchor != null) {
            this.anchorState = anchor;
         }
      }
   }
}
