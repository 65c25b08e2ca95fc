/*
 * Gives an injected activity its view-model factory. forActivity hands back the delegate itself
 * and wraps nothing.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** The view-model factory of an injected activity: no injected view models here, so the activity's default one. */
object ViewModelFactories {
    @JvmStatic
    fun forActivity(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory = delegate
}
