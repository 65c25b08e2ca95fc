package unnamed

import android.graphics.PorterDuff

class TextColorUpdater(
    private val colorKey: Int,
    private val settings: KeyedCallbackRegistry,
    private val views: EditPolygonBinding
) : (Any) -> Unit {
    /**
     * The argument is ignored; the colour always comes from the registry entry for colorKey.
     */
    override fun invoke(checkIfValuePresented: Any) {
        // Only a stored true picks the swapped layout; a missing or non-Boolean value falls back
        // to the normal text views.
        if (settings.callbacks["swapTopBottomButtons"] as? Boolean == true) {
            // SRC_IN tints the spinner to the text colour while keeping its shape.
            views.progressBar.indeterminateDrawable.setColorFilter(
                settings.callbacks[ColorKeys.keyOf(colorKey)] as Int,
                PorterDuff.Mode.SRC_IN
            )
            views.swappedPrimaryText.setTextColor(settings.callbacks[ColorKeys.keyOf(colorKey)] as Int)
            views.swappedSecondaryText.setTextColor(settings.callbacks[ColorKeys.keyOf(colorKey)] as Int)
            views.swappedTertiaryText.setTextColor(settings.callbacks[ColorKeys.keyOf(colorKey)] as Int)
        } else {
            views.primaryText.setTextColor(settings.callbacks[ColorKeys.keyOf(colorKey)] as Int)
            views.secondaryText.setTextColor(settings.callbacks[ColorKeys.keyOf(colorKey)] as Int)
        }
    }
}
