package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView$a;

/**
 * Platform-specific card behaviour; each method acts on the given card host rather than holding
 * its own state.
 */
public interface CardViewDelegate {
    void setRadius(CardViewHost card, float radius);

    float getRadius(CardViewHost card);

    void updatePadding(CardViewHost card);

    void initStatic(CardViewHost card);

    float getMaxElevation(CardViewHost card);

    ColorStateList getBackgroundColor(CardViewHost card);

    float getMinWidth(CardViewHost card);

    void setMaxElevation(CardViewHost card, float maxElevation);

    float getElevation(CardViewHost card);

    void recalculatePadding(CardViewHost card);

    float getMinHeight(CardViewHost card);

    void setBackgroundColor(CardViewHost card, ColorStateList color);

    /**
     * Called once with the card's starting background, radius and elevations before the other
     * setters are used.
     */
    void initialize(CardView$a card, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void setElevation(CardViewHost card, float elevation);
}
