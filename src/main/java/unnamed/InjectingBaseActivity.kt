/*
 * Injects each screen's fields through the app's entry point before the framework's onCreate runs,
 * so everything reached from super.onCreate already sees them. findViewById asserts non-null, so a
 * missing id throws NullPointerException instead of returning null.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity

/**
 * The injecting base of the screens that take no view binding (the first commit names it BaseActivity, as it does
 * the binding-and-presenter base): the app component sets their injected fields first.
 */
open class InjectingBaseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        EntryPoints.get(applicationContext, ActivityMembersInjector::class.java).injectMembers(this)
        super.onCreate(savedInstanceState)
    }

    // The app's screens look up views that their layout always has.
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}
