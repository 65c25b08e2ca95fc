package unnamed

import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/**
 * Measures the width of one text with one paint. Metrics, sanitized text and width are each
 * computed once and cached on this instance, and nothing here resets them.
 */
class TextLayoutMeasurer(
    val text: CharSequence,
    val paint: TextPaint,
    val textDirection: Int
) {
    var metrics: BoringLayout.Metrics? = null
    /**
     * A separate flag is needed because null is a valid cached result meaning "not boring".
     */
    var metricsCalculated = false
    var ellipsizedText: CharSequence? = null
    /**
     * NaN means not measured yet.
     */
    var cachedWidth = Float.NaN
    var cachedLineWidth = Float.NaN

    fun calculateMetrics(): BoringLayout.Metrics? {
        if (!metricsCalculated) {
            val heuristic = TextDirectionHelper.toHeuristic(textDirection)
            // Only API 33 and up pass the direction heuristic through. Older versions measure LTR
            // text only.
            metrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BoringLayoutFactory33.create(text, paint, heuristic)
            } else {
                if (!heuristic.isRtl(text, 0, text.length)) {
                    BoringLayout.isBoring(text, paint, null)
                } else {
                    // RTL text is reported as not boring
                    null
                }
            }
            metricsCalculated = true
        }
        return metrics
    }

    /**
     * Get the text after removing [android.text.style.CharacterStyle]s that do not affect the metrics
     * of the text.
     *
     * If all spans are metric affecting spans, return the text itself.
     */
    val sanitizedText: CharSequence
        get() {
            if (ellipsizedText != null) {
                return ellipsizedText!!
            }
            var sanitized = text
            if (sanitized is Spanned &&
                // Only look through the spans when a character style is present
                sanitized.hasSpan(CharacterStyle::class.java)) {
                // The copy is made lazily, so text whose spans all affect metrics is returned as
                // the same object.
                var spanned = sanitized
                var spannable: SpannableString? = null
                sanitized
                    .getSpans(0, sanitized.length, CharacterStyle::class.java)
                    ?.forEach {
                        if (it !is MetricAffectingSpan) {
                            if (spannable == null) {
                                spannable = SpannableString(sanitized)
                                spanned = spannable as SpannableString
                            }
                            spannable?.removeSpan(it)
                        }
                    }
                sanitized = spanned
            }
            // Cached here, so later calls return this value without scanning the spans again.
            ellipsizedText = sanitized
            return sanitized
        }

    /**
     * Figure out the size of the text - can use boringLayout and fallback to full layout when we
     * can't use a boring one.
     */
    fun measureWidth(): Float {
        if (!cachedWidth.isNaN()) {
            return cachedWidth
        }
        val metrics = calculateMetrics()
        // Null metrics become -1, which forces the full layout measurement below.
        var width: Float = (metrics?.width ?: -1).toFloat()
        val textPaint = paint

        // Without boring metrics, measure the whole text instead.
        if (width < 0) {
            // Rounded up to a whole pixel, for example 10.2 becomes 11.
            width = ceil(Layout.getDesiredWidth(sanitizedText, 0, sanitizedText.length, textPaint)
            ).toFloat()
        }

        // A zero width stays zero. Otherwise at most one half pixel is added, for example 11
        // becomes 11.5.
        if (width != 0f) {
            // Spacing spans or letter spacing get an extra half pixel.
            val spanned = text
            if (spanned is Spanned &&
                (spanned.hasSpan(LetterSpacingSpan::class.java) ||
                    spanned.hasSpan(TextSpacingSpan::class.java))) {
                width += 0.5f
            } else if (textPaint.letterSpacing != 0f) {
                width += 0.5f
            }
        }

        cachedWidth = width
        return width
    }
}
