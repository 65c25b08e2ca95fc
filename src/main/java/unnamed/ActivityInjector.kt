package unnamed

import android.app.Activity
import android.content.Context
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.ui.Ui
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import dagger.internal.SingleCheck
import com.lokalise.sdk.LokaliseResources
import com.dalnezo.app.android.auth.AuthorizationActivity
import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity
import com.dalnezo.app.android.auth.screens.socials.SocialsScreenFactory
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInContentFactory
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.dalnezo.app.android.features.account.AccountManagementActivity
import com.dalnezo.app.android.features.account.AccountPresenterFactory
import com.dalnezo.app.android.features.account.AccountUiFactory
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.features.tools_flow.ToolLaunch
import com.dalnezo.app.android.features.tools_flow.ToolLauncher
import com.dalnezo.app.android.home.HomeActivity
import com.dalnezo.app.android.payment.paywall.PaywallActivity
import com.dalnezo.app.android.payment.paywall.PaywallPresenter
import com.dalnezo.app.android.payment.paywall.PaywallPresenterProvider
import com.dalnezo.app.android.payment.paywall.PaywallScreen
import com.dalnezo.app.android.payment.paywall.PaywallUiFactory
import com.dalnezo.app.android.scanner.ScannerActivity

/**
 * Per-activity injector. It holds providers for the activity-level bindings and fills the fields
 * of each supported activity.
 */
class ActivityInjector(
    val component: AppComponent2,
    val module: ActivityModule,
    configHolder: ComponentConfig,
    val contextHolder: Context,
    val activity: Activity
) : ComponentBase() {

    val self: ActivityInjector = this
    val presenterFactory: Provider<DocumentsPresenter.Factory>
    val homePresenterFactory: Provider<HomePresenter.Factory>
    val paywallPresenterFactory: Provider<PaywallPresenter.PaywallPresenterFactory>
    val fileDetailsPresenterFactory: Provider<FileDetailsPresenter.Factory>
    val signInLauncherProvider: Provider<SignInLauncher>
    val signInPresenterFactory: Provider<SignInPresenter.Factory>
    val signUpPresenterFactory: Provider<SignUpPresenter.Factory>
    val hostProvider: Provider<Circuit>
    val lokaliseProvider: Provider<LokaliseResources>

    /**
     * Each provider wraps a ComponentProvider whose index picks the branch in
     * ComponentProvider.get(). An index here must match a branch there, or get() throws
     * AssertionError.
     */
    init {
        presenterFactory = SingleCheck.provider(ComponentProvider(component, this, 2))
        homePresenterFactory = SingleCheck.provider(ComponentProvider(component, this, 5))
        paywallPresenterFactory = SingleCheck.provider(ComponentProvider(component, this, 7))
        fileDetailsPresenterFactory = SingleCheck.provider(ComponentProvider(component, this, 8))
        // Assignment order does not matter here: providers are only built, not queried, so index
        // 11 may come before 10.
        signInLauncherProvider = DoubleCheck.provider<SignInLauncher>(ComponentProvider(component, this, 11))
        signInPresenterFactory = SingleCheck.provider(ComponentProvider(component, this, 10))
        signUpPresenterFactory = SingleCheck.provider(ComponentProvider(component, this, 12))
        // Index 0 builds the circuit, which reads the other factory providers through this
        // injector. It must therefore only be queried after init has assigned them all.
        hostProvider = DoubleCheck.provider<Circuit>(ComponentProvider(component, this, 0))
        // Index 15 builds LokaliseResources from the application context, not from the activity.
        lokaliseProvider = DoubleCheck.provider<LokaliseResources>(ComponentProvider(component, this, 15))
    }

    /**
     * The keys array alternates key and value. Two entries give four slots, which is why
     * PackedMap.create gets 2.
     */
    override fun createDependencies(): DefaultViewModelFactories.InternalFactoryFactory {
        // Class-name keys, each followed by its value
        val keys = arrayOfNulls<Any>(4)
        keys[0] = "com.dalnezo.app.android.home.HomeViewModelImpl"
        val enabled = true
        keys[1] = enabled
        keys[2] = "bQ1"
        keys[3] = enabled
        val map = PackedMap.create<String, Boolean>(2, keys, null)
        val keyMap = LazyClassKeyMap.of(map)
        val activityModule = module
        val appComponent = component
        val builder = ViewModelComponentBuilder(appComponent, activityModule)
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, builder)
    }

    override fun injectAccountManagement(activity: AccountManagementActivity) {
        activity.accountRepository = component.accountRepositoryProvider.get()
        activity.paymentsRepository = component.paymentsRepositoryProvider.get()
    }

    override fun injectExternalBrowserAuth(activity: ExternalBrowserAuthActivity) {
        // The activity reports through the log dispatcher; the component's Logger is Timber's.
        activity.logger = LogDispatcher.DEFAULT
    }

    /**
     * Paywall, Home and Authorization activities all receive their circuit from the same
     * hostProvider.
     */
    override fun injectPaywall(activity: PaywallActivity) {
        activity.circuit = hostProvider.get()
    }

    override fun injectHome(activity: HomeActivity) {
        activity.circuit = hostProvider.get()
    }

    override fun injectOrganizePages(activity: OrganizePagesActivity) {
        // The presenter is bound to the activity's lifecycle scope, and the activity itself is
        // passed as context.
        val scope = (this.activity as LifecycleOwner).lifecycleScope
        val ctx = this.activity
        activity.presenter = OrganizePagesPresenter(scope, ctx, component.toolsProvider.get())
        activity.organizePagesAdapter = OrganizePagesAdapter(OrganizePagesAdapter.PageDiffCallback)
        // The adapter loads the pages' thumbnails through Glide's loader for document pages.
        DocumentPageThumbnails.register(activity.applicationContext)
    }

    fun injectEditor(activity: EditorActivity) {
        val appComponent = component
        // The presenter lives as long as the activity; the context is the application context.
        activity.presenter = EditorPresenterImpl(
            appComponent.application, (this.activity as LifecycleOwner).lifecycleScope, appComponent.documentsServiceProvider.get(),
            appComponent.toolsProvider.get(), appComponent.limitationsServiceProvider.get(), appComponent.toolNotificationPublisherProvider.get(),
        )
        activity.signatureColorsAdapter = ColorsAdapter()
    }

    fun injectCreateSignature(activity: CreateSignatureActivity) {
        activity.presenter = CreateSignaturePresenter(
            (this.activity as LifecycleOwner).lifecycleScope,
            SignatureSaver(component.repoProvider.get()),
            component.keyValueStoreProvider.get(),
            activity.args(CreateSignatureActivity.CreateSignatureArgs()).value.type
        )
        activity.colorsAdapter = ColorsAdapter()
    }

    override fun injectAuthorization(activity: AuthorizationActivity) {
        activity.circuit = hostProvider.get()
    }

    override fun injectToolFlow(activity: ToolFlowActivity) {
        // The activity's circuit from hostProvider, as the home and the paywall get it.
        activity.circuit = hostProvider.get()
        val appComponent = component
        activity.accountService = appComponent.accountRepositoryProvider.get()
        activity.documentsService = appComponent.documentsServiceProvider.get()
        activity.limitationsService = appComponent.limitationsServiceProvider.get()
        // The share-target helper gets the application context, not the activity.
        activity.directShareTargetProvider = DirectShareTargets(appComponent.application)
        val launchers = ImmutableMap.builderWithExpectedSize<Class<*>, ToolLauncher>(9)
        // Eight tools open EditorActivity, with the tool that tells it what to start.
        val editorContract = EditorFlowContract(EditorActivity::class, ToolLaunch.Result::class)
        listOf(ToolCatalog.Open.View, ToolCatalog.Edit.Sign, ToolCatalog.Edit.Annotate, ToolCatalog.Fill.Form, ToolCatalog.Fill.Text, ToolCatalog.Organize.DeletePages,
            ToolCatalog.Organize.RotatePages, ToolCatalog.Organize.ReorderPages).forEach { launchers.put(it::class.java, ToolLauncher(editorContract)) }
        // The two scan tools open ScannerActivity. Keys are the Tool subclasses' Class objects, so
        // a Tool with no entry here gets no external launcher.
        val cameraContract = CameraScanContract(ScannerActivity::class, ToolLaunch.Result::class)
        launchers.put(ToolCatalog.Create.FromScan::class.java, ToolLauncher(cameraContract))
        val galleryContract = GalleryScanContract(ScannerActivity::class, ToolLaunch.Result::class)
        launchers.put(ToolCatalog.Create.FromGallery::class.java, ToolLauncher(galleryContract))
        activity.externalToolLaunchers = launchers.build()
    }

    // Creates the binding selected by index
    class ComponentProvider<T>(
        val component: AppComponent2,
        val owner: ActivityInjector,
        val index: Int
    ) : Provider<T> {

        /**
         * Maps index to binding: 0 is the host, 2, 5, 7, 8, 10 and 12 are presenter factories, 11
         * is the sign-in launcher, 15 is LokaliseResources. Any other index throws AssertionError.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val appComponent = component
            val injector = owner
            return when (index) {
                0 -> {
                    // The UI factories of the screens in the build (README names the others). A set
                    // collapses any equal entries.
                    val uiFactories = ImmutableSet.of<Ui.Factory>(
                        HomeUiFactory(), ToolScreenRendererFactory(), DocumentsUiFactory(), PaywallUiFactory(),
                        SignInUiFactory(), SignUpUiFactory(), SocialsSignInContentFactory(), AccountUiFactory(),
                        ComposeRendererFactory(), DocumentDialogsUiFactory(), FileDetailsUiFactory(),
                    )
                    val parent = injector.component
                    // Factories for app-level screens take presenters from the parent component.
                    // The activity-level ones take them from this injector's providers, which in
                    // turn call back into this class.
                    val presenterFactories = ImmutableSet.of<Presenter.Factory>(
                        ToolsPresenterFactory(object : ToolsFilterFactory.Factory {
                            override fun create(navigator: Navigator, screen: ToolsScreen) = ToolsFilterFactory(navigator, screen, parent.limitationsServiceProvider.get())
                        }),
                        DocumentsPresenterFactory(injector.presenterFactory.get()),
                        ScreenNavigationFactory(injector.homePresenterFactory.get()),
                        PaywallPresenterProvider(injector.paywallPresenterFactory.get()),
                        FileDetailsPresenterFactory(injector.fileDetailsPresenterFactory.get()),
                        SocialsScreenFactory(parent.socialsPresenterProvider.get()),
                        AccountPresenterFactory(parent.accountPresenterProvider.get()),
                        SignInPresenterFactory(injector.signInPresenterFactory.get()),
                        SignUpPresenterFactory(injector.signUpPresenterFactory.get()),
                        DocumentToolPresenterFactory(parent.documentsServiceProvider),
                        DocumentDialogsPresenterFactory(parent.documentsServiceProvider),
                    )
                    // The builder collects both sets before the circuit is built from it.
                    val builder = Circuit.Builder()
                    builder.uiFactories.addAll(uiFactories)
                    builder.presenterFactories.addAll(presenterFactories)
                    builder.build() as T
                }
                // Each presenter factory resolves its services at create time, so every created
                // presenter gets a fresh get() from the component.
                2 -> object : DocumentsPresenter.Factory {
                    override fun create(navigator: Navigator, screen: DocumentsScreen): DocumentsPresenter {
                        return DocumentsPresenter(navigator, screen, component.documentsServiceProvider.get())
                    }
                } as T
                5 -> object : HomePresenter.Factory {
                    override fun create(navigator: Navigator): HomePresenter {
                        return HomePresenter(
                            navigator,
                            component.recentFilesProvider.get(),
                            component.paymentsRepositoryProvider.get(),
                            component.documentsServiceProvider.get()
                        )
                    }
                } as T
                // The paywall presenter is the only factory here that receives the activity
                // itself.
                7 -> object : PaywallPresenter.PaywallPresenterFactory {
                    override fun create(navigator: Navigator, screen: PaywallScreen): PaywallPresenter {
                        return PaywallPresenter(
                            navigator,
                            screen,
                            component.paymentsRepositoryProvider.get(),
                            component.analyticsProvider.get(),
                            component.billingProvider.get(),
                            owner.activity
                        )
                    }
                } as T
                8 -> object : FileDetailsPresenter.Factory {
                    override fun create(navigator: Navigator, screen: FileDetailsScreen): FileDetailsPresenter {
                        return FileDetailsPresenter(navigator, screen, component.documentsServiceProvider.get())
                    }
                } as T
                // Sign-in and sign-up presenters both take the launcher from
                // signInLauncherProvider, which is built by index 11.
                10 -> object : SignInPresenter.Factory {
                    override fun create(navigator: Navigator): SignInPresenter {
                        return SignInPresenter(
                            navigator,
                            component.accountRepositoryProvider.get(),
                            component.paymentsRepositoryProvider.get(),
                            owner.signInLauncherProvider.get()
                        )
                    }
                } as T
                // The launcher is built from the activity and the component's credentials.
                11 -> SignInLauncher(injector.activity, appComponent.credentialsProvider.get()) as T
                12 -> object : SignUpPresenter.Factory {
                    override fun create(navigator: Navigator): SignUpPresenter {
                        return SignUpPresenter(
                            navigator,
                            component.accountRepositoryProvider.get(),
                            component.paymentsRepositoryProvider.get(),
                            owner.signInLauncherProvider.get()
                        )
                    }
                } as T
                15 -> {
                    val context = appComponent.application
                    LokaliseResources(context) as T
                }
                else -> throw AssertionError(index)
            }
        }
    }
}
