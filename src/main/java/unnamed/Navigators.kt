/*
 * Adapts Circuit navigators to activities. The remember helpers keep one wrapper across
 * recompositions, rebuilding it only when the navigator, the context or the activity changes.
 * ActivityNavigator forwards every call to its delegate except two. Going to a ToolFlowScreen
 * starts the tool flow activity, and popping the last screen finishes the activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.screen.PopResult

/** A screen that another activity shows: the intent that starts it and its start options. */
interface ActivityScreen : Screen {
    val intent: Intent
    val options: Bundle?
}

/** Shows the screens it can; false leaves a screen to the next handler. */
fun interface ScreenHandler {
    fun navigate(screen: Screen): Boolean
}

/** A navigator that starts [ActivityScreen]s as activities and hands every other screen to [navigator]. */
@Composable
fun rememberScreenAwareNavigator(navigator: Navigator, context: Context): Navigator =
    remember(navigator, context) { DelegatingScreenRouter(navigator, ScreenNavigator(context)) }

/** A navigator that finishes [activity] when its root screen is popped. */
@Composable
fun rememberActivityNavigator(navigator: Navigator, activity: Activity): Navigator =
    remember(navigator, activity) { ActivityNavigator(navigator, activity) }

class ActivityNavigator(private val delegate: Navigator, private val activity: Activity) : Navigator by delegate {
    /** The tool flow is an activity of its own: a screen, inside it or outside, starts it with the tool flow's input. */
    override fun goTo(screen: Screen) {
        if (screen is ToolFlowScreen) {
            // The tool flow screen never enters the delegate's back stack.
            activity.startActivity(ToolFlowActivity.contract.createIntent(activity, screen.input))
            return
        }
        delegate.goTo(screen)
    }

    override fun pop(result: PopResult?): Screen? {
        // E.g. with two screens on the back stack the delegate pops one; with one left, the
        // activity finishes and null is returned.
        if (delegate.peekBackStack().size > 1) return delegate.pop(result)
        activity.finish()
        return null
    }
}
