package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import com.slack.circuit.runtime.Navigator

/**
 * The navigator of an activity's Circuit content. Screens that are other activities are the home part's
 * (not in this build yet): here every screen goes to [navigator].
 */
@Composable
fun rememberActivityNavigator(navigator: Navigator, activity: Activity): Navigator = navigator
