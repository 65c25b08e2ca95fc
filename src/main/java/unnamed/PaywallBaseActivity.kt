/*
 * Registers a PaywallEventListener in its initializer, before any context is available. The
 * injected flag starts false. generatedComponent casts the App's component to AppComponent2 and
 * asks it for this activity's injector.
 */
package unnamed

import androidx.activity.ComponentActivity
import com.dalnezo.app.android.App

/**
 * The paywall activity's generated base: before the activity is created, the activity's component injects
 * it once.
 */
abstract class PaywallBaseActivity : ComponentActivity() {
    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(PaywallEventListener(this))
    }

    /** The component that injects this activity: the activity component that the app's builds. */
    fun generatedComponent(): Any = ((application as App).generatedComponent() as AppComponent2).activityInjector(this)
}
