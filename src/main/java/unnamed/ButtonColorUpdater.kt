package unnamed

import android.graphics.PorterDuff

/**
 * Tints the buttons and the progress indicator of [viewBindings] with the colors stored in
 * [state] for [colorKey]; which views are tinted depends on the "swapTopBottomButtons" value.
 */
class ButtonColorUpdater(
    @JvmField val colorKey: Int,
    @JvmField val state: KeyedCallbackRegistry,
    @JvmField val viewBindings: EditPolygonBinding
) : (Any) -> Unit {

    /**
     * The argument is not read; every call reads the colors from state again. A missing or
     * non-true swap flag takes the else branch, and each cast throws if its entry is absent or not
     * an Int.
     */
    override operator fun invoke(checkIfValuePresented: Any) {
        if (state.callbacks["swapTopBottomButtons"] == true) {
            viewBindings.firstSwappedButton.setTextColor(state.callbacks[colorKey] as Int)
            viewBindings.secondSwappedButton.setTextColor(state.callbacks[colorKey] as Int)
        } else {
            // SRC_IN replaces the drawable's color while keeping its alpha.
            viewBindings.progressBar.indeterminateDrawable.setColorFilter(
                state.callbacks[colorKey] as Int,
                PorterDuff.Mode.SRC_IN
            )
            // The three buttons read the key derived from colorKey, not colorKey itself.
            val propertyName = ComponentDispatcher.getPropertyName(colorKey)
            viewBindings.firstButton.setTextColor(
                state.callbacks[propertyName] as Int
            )
            viewBindings.secondButton.setTextColor(
                state.callbacks[propertyName] as Int
            )
            viewBindings.thirdButton.setTextColor(
                state.callbacks[propertyName] as Int
            )
        }

    }
}
