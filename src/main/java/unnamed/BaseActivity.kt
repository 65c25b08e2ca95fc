package unnamed

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import com.dalnezo.app.android.App
import com.dalnezo.app.android.auth.AuthorizationActivity
import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity
import com.dalnezo.app.android.features.account.AccountManagementActivity

/** The injecting base of the app's activities: sets their injected fields from the app component first. */
open class BaseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = (application as App).generatedComponent() as AppComponent2
        when (this) {
            is ExternalBrowserAuthActivity -> logger = component.loggerProvider.get()
            is AuthorizationActivity -> if (!isCircuitSet) circuit = authCircuit(component, this)
            is AccountManagementActivity -> {
                accountRepository = component.accountRepositoryProvider.get()
                paymentsRepository = component.paymentsRepositoryProvider.get()
            }
        }
        super.onCreate(savedInstanceState)
    }

    // The app's screens look up views that their layout always has.
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}
