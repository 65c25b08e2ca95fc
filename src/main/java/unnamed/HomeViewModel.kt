/*
 * The contract the home activity holds its view model to: an update check that may find nothing,
 * installing an update from an activity, and turning a launch intent into an optional home event.
 */
package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.dalnezo.app.android.home.HomeEvent

/** What the home activity asks of its view model: the update check and the launch intent. */
abstract class HomeViewModel : ViewModel() {
    abstract suspend fun checkForUpdate(): Update?

    abstract fun installUpdate(activity: ComponentActivity)

    abstract suspend fun handleIntent(intent: Intent): HomeEvent?
}
