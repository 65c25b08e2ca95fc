package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import org.jetbrains.annotations.NotNull;

/**
 * The same typeface is set for measuring and for drawing, so measured widths match the drawn text.
 */
public final class TypefaceMetricSpan extends MetricAffectingSpan {
    @NotNull
    public final Typeface typeface;

    public TypefaceMetricSpan(@NotNull Typeface typeface2) {
        this.typeface = typeface2;
    }

    @Override
    public final void updateDrawState(@NotNull TextPaint textPaint) {
        textPaint.setTypeface(this.typeface);
    }

    @Override
    public final void updateMeasureState(@NotNull TextPaint textPaint) {
        textPaint.setTypeface(this.typeface);
    }
}
