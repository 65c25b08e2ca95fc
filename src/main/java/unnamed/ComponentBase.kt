/*
 * Declares the activity-level Hilt component: abstract injection methods per activity, which a
 * concrete subclass implements, plus overrides that route inherited interface methods to them. It
 * also holds two empty classes and a helper that rebuilds a map from a flat key/value array.
 */
package unnamed

import com.dalnezo.app.android.auth.AuthorizationActivity
import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.dalnezo.app.android.features.account.AccountManagementActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivityBase
import com.dalnezo.app.android.home.HomeActivity
import com.dalnezo.app.android.payment.paywall.PaywallActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity component's base, as Hilt generates it: the members injectors of the app's activities and
 * the entry point that gives an activity its view-model factory. [ActivityInjector] is its one form.
 */
abstract class ComponentBase :
    GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    PaywallActivity_GeneratedInjector,
    OrganizePagesCallback,
    ToolFlowActivityBase.Injector {

    abstract fun createDependencies(): DefaultViewModelFactories.InternalFactoryFactory

    abstract fun injectPaywall(activity: PaywallActivity)

    abstract fun injectHome(activity: HomeActivity)

    abstract fun injectAccountManagement(activity: AccountManagementActivity)

    abstract fun injectExternalBrowserAuth(activity: ExternalBrowserAuthActivity)

    abstract fun injectAuthorization(activity: AuthorizationActivity)

    abstract fun injectOrganizePages(activity: OrganizePagesActivity)

    /**
     * Hilt reads the default view-model factory through this entry point; it returns
     * createDependencies().
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = createDependencies()

    /**
     * The inherited inject methods delegate to the named abstract ones, so each activity's
     * injection is implemented once.
     */
    override fun inject(activity: PaywallActivity) = injectPaywall(activity)

    override fun inject(activity: OrganizePagesActivity) = injectOrganizePages(activity)
}

/** The activity-retained component's module: the app component's bindings serve it, it adds none. */
class ActivityModule

/** The activity component's configuration: it has no settings of its own. */
class ComponentConfig

/** A map given as alternating keys and values, as the generated component packs it. */
object PackedMap {
    /**
     * Keys sit at indices 2i and values at 2i+1 for i below size, so size 2 with [a, 1, b, 2]
     * gives {a=1, b=2}. The array needs at least 2×size entries or indexing throws, and a repeated
     * key keeps its last value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <K, V> create(size: Int, keysAndValues: Array<Any?>, builder: Any?): Map<K, V> =
        (0 until size).associate { keysAndValues[2 * it] as K to keysAndValues[2 * it + 1] as V }
}
