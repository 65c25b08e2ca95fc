package unnamed;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import android.graphics.Typeface;

import org.jetbrains.annotations.NotNull;

/**
 * The argument order differs between the two methods: loadDefaultTypeface takes style first, while
 * loadTypeface takes it last.
 */
public interface TypefaceProvider {
    /**
     * Loads the default typeface for the style and weight
     *
     * @param style The style of the requested font
     * @param weight The weight of the requested font
     * @return The typeface for the specified values
     */
    @NotNull
    public Typeface loadDefaultTypeface(int style, @NotNull FontWeight weight);

    /**
     * Loads a specific typeface
     *
     * @param fontFamily The font family information
     * @param weight The weight of the requested font
     * @param style The style of the requested font
     * @return A typeface for the specified values
     */
    @NotNull
    public Typeface loadTypeface(@NotNull FontFamily fontFamily, @NotNull FontWeight weight, int style);
}
