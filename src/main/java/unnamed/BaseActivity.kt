package unnamed

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.dalnezo.app.android.App
import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity

/** The injecting base of the app's activities: sets their injected fields from the app component first. */
open class BaseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = (application as App).generatedComponent() as AppComponent2
        when (this) {
            is ExternalBrowserAuthActivity -> logger = component.loggerProvider.get()
        }
        super.onCreate(savedInstanceState)
    }
}
