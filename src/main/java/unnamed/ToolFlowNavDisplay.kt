/*
 * Renders the tool flow's navigation with the activity's Circuit instance and keeps one
 * ToolFlowNavigator per navigator and activity. Because remember is keyed on both, the same
 * navigator, and the overlay listener set on it, survive recompositions until either key changes.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivityBase
import com.slack.circuit.backstack.SaveableBackStack
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.NavigableCircuitContent
import com.slack.circuit.runtime.Navigator

/** The tool flow's screens: the top of [backStack], with the activity's Circuit. */
@Composable
fun ToolFlowNavDisplay(navigator: ToolFlowNavigator, backStack: SaveableBackStack, activity: ToolFlowActivityBase) {
    // Provides the Circuit instance so the nested content can find a presenter and UI for each
    // screen on the back stack.
    CircuitCompositionLocals(activity.circuit) {
        NavigableCircuitContent(navigator, backStack)
    }
}

/** The tool flow's navigator over [navigator] (see [ToolFlowNavigator]). */
@Composable
fun rememberToolFlowNavigator(navigator: Navigator, activity: Activity): ToolFlowNavigator =
    remember(navigator, activity) { ToolFlowNavigator(navigator) }
