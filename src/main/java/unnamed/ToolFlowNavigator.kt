/*
 * Wraps a Circuit navigator and diverts the document screens to an optional overlay listener.
 * Every other navigator call passes through unchanged by delegation.
 */
package unnamed

import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.screen.Screen

/**
 * The tool flow's navigator: the document list and single-document screens go to the overlay listener
 * (shown over the flow), every other screen to [navigator].
 */
class ToolFlowNavigator(private val navigator: Navigator) : Navigator by navigator {
    private var overlayListener: ((Screen) -> Unit)? = null

    fun setOverlayListener(listener: ((Screen) -> Unit)?) {
        overlayListener = listener
    }

    override fun goTo(screen: Screen) {
        // Copying the property to a local lets the null check and the call use the same value.
        val listener = overlayListener
        // With no listener set, even the document screens go to the wrapped navigator.
        if ((screen is DocumentListScreen || screen is SingleDocumentScreen) && listener != null) {
            listener(screen)
        } else {
            navigator.goTo(screen)
        }
    }
}
