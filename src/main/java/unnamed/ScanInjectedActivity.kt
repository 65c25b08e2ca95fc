/*
 * Calls ScanInjector before super.onCreate, so subclasses find their presenters set once their own
 * super.onCreate call returns.
 */
package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The app's injected activity: its fields are injected before it is created. */
abstract class ScanInjectedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ScanInjector.inject(this)
        super.onCreate(savedInstanceState)
    }
}
