package unnamed

import androidx.compose.runtime.MutableState
import com.slack.circuit.runtime.screen.Screen

class OpenScreenHandler(
    val query: String,
    val navigatorState: MutableState<ScreenNavigator>,
    val handledState: MutableState<Boolean>,
) : ScreenHandler {
    /**
     * Accepts every screen: it opens it on the current navigator with the query and marks it
     * handled as a side effect.
     */
    override fun accepts(screen: Screen): Boolean {
        navigatorState.value.open(screen, query)
        handledState.value = true
        return true
    }
}
