package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import org.jetbrains.annotations.NotNull;

/**
 * The spacing is in pixels, but setLetterSpacing takes ems. Example: 4 px at size 16 and scale 1
 * gives 0.25 em.
 */
public final class LetterSpacingSpan extends MetricAffectingSpan {
    public final float spacing;

    public LetterSpacingSpan(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void updateDrawState(@NotNull TextPaint ds) {
        float textSize = ds.getTextSize();
        float scaleX = ds.getTextScaleX();
        float textPixelWidth = textSize * scaleX;
        // A zero width would divide by zero, so the paint is left unchanged.
        if (textPixelWidth == 0.0f) {
            return;
        }
        ds.setLetterSpacing(spacing / textPixelWidth);
    }

    @Override
    public final void updateMeasureState(@NotNull TextPaint ds) {
        float textSize = ds.getTextSize();
        float scaleX = ds.getTextScaleX();
        float textPixelWidth = textSize * scaleX;
        if (textPixelWidth == 0.0f) {
            return;
        }
        ds.setLetterSpacing(spacing / textPixelWidth);
    }
}
