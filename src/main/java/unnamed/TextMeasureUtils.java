package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class TextMeasureUtils {
    /**
     * Measures the line that holds the given offset; returns 0 when the offset is negative,
     * the text is empty or the offset lies past the end of that line.
     */
    public static final float getCharWidth(@NotNull TextLayoutResult2 textLayoutResult, int i) {
        if (i >= 0 && textLayoutResult.layoutInput.annotatedText.text.length() != 0) {
            ParagraphStack multiParagraph = textLayoutResult.paragraphs;
            // Clamp to the last line laid out: with maxLines 5 and lineCount 9, an offset on line
            // 7 uses line 4.
            int min = Math.min(multiParagraph.getLineForOffset(i), Math.min(multiParagraph.maxLines - 1, multiParagraph.lineCount - 1));
            if (i <= multiParagraph.getLineEnd(min, false)) {
                multiParagraph.requireLineIndexInRange(min);
                ArrayList arrayList = multiParagraph.paragraphInfos;
                ParagraphEntry paragraphEntry = (ParagraphEntry) arrayList.get(ParagraphLookup.findParagraphByLine(min, arrayList));
                TextParagraph abstractParagraph = paragraphEntry.paragraph;
                // Convert to a line index local to the paragraph that holds it.
                int i2 = min - paragraphEntry.startLine;
                LineLayout lineLayout = abstractParagraph.layout;
                // Returns the line height, bottom minus top.
                return lineLayout.getLineBottom(i2) - lineLayout.getLineTop(i2);
            }
        }
        return 0.0f;
    }
}
