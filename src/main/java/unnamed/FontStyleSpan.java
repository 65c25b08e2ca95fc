package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.StyleSpan;

public class FontStyleSpan extends StyleSpan {
    private final int style;

    public FontStyleSpan(int i) {
        super(i);
        this.style = i;
    }

    /**
     * Merges the requested style with the paint's current typeface style before applying fake bold
     * and skew.
     */
    private static void applyStyle(Paint paint, int i) {
        Typeface typeface = paint.getTypeface();
        int style = i | (typeface == null ? 0 : typeface.getStyle());
        // An existing typeface is kept as is; bold and italic it lacks are then emulated on the paint.
        Typeface fontFromStyle = typeface == null ? Typeface.defaultFromStyle(style) : typeface;
        int fake = style & ~fontFromStyle.getStyle();

        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            // Negative skew slants glyphs to the right to imitate italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(fontFromStyle);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        applyStyle(textPaint, this.style);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        // Measuring must apply the same style as drawing, or text widths and rendering would
        // disagree.
        applyStyle(textPaint, this.style);
    }
}
