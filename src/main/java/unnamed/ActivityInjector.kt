package unnamed

import android.app.Activity
import android.content.Context
import com.lokalise.sdk.LokaliseResources
import com.dalnezo.app.android.auth.AuthorizationActivity
import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity
import com.dalnezo.app.android.auth.screens.socials.SocialsPresenterFactory
import com.dalnezo.app.android.auth.screens.socials.SocialsUiFactory
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import com.dalnezo.app.android.features.account.AccountManagementActivity
import com.dalnezo.app.android.features.account.AccountPresenterFactory
import com.dalnezo.app.android.features.account.AccountUiFactory
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.features.tools_flow.ToolLaunch
import com.dalnezo.app.android.features.tools_flow.ToolLauncher
import com.dalnezo.app.android.home.HomeActivity
import com.dalnezo.app.android.payment.paywall.PaywallActivity
import com.dalnezo.app.android.payment.paywall.PaywallPresenter
import com.dalnezo.app.android.payment.paywall.PaywallPresenterFactory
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
    val contextHolder: ContextHolder,
    val activity: Activity
) : ComponentBase() {

    val self: ActivityInjector = this
    val screenFactory: Provider3<IntroPresenter.Factory>
    val presenterFactory: Provider3<DocumentsPresenter.Factory>
    val messagePresenterFactory: Provider3<MessagePresenter.Factory>
    val toolOptionsPresenterFactory: Provider3<ToolOptionsPresenter.Factory>
    val homePresenterFactory: Provider3<HomePresenter.Factory>
    val profilePresenterFactory: Provider3<ProfilePresenter.Factory>
    val paywallPresenterFactory: Provider3<PaywallPresenter.Factory>
    val fileDetailsPresenterFactory: Provider3<FileDetailsPresenter.Factory>
    val subscriptionPresenterFactory: Provider3<SubscriptionPresenter.Factory>
    val signInLauncherProvider: Provider3<SignInLauncher>
    val signInPresenterFactory: Provider3<SignInPresenter.Factory>
    val signUpPresenterFactory: Provider3<SignUpPresenter.Factory>
    val renamePresenterFactory: Provider3<RenamePresenter.Factory>
    val toolLimitPresenterFactory: Provider3<ToolLimitPresenter.Factory>
    val hostProvider: Provider3<HomeViewModelImpl>
    val lokaliseProvider: Provider3<LokaliseResources>

    /**
     * Each provider wraps a ComponentProvider whose index picks the branch in
     * ComponentProvider.get(). An index here must match a branch there, or get() throws
     * AssertionError.
     */
    init {
        screenFactory = ReusableProvider.of(ComponentProvider(component, this, 1))
        presenterFactory = ReusableProvider.of(ComponentProvider(component, this, 2))
        messagePresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 3))
        toolOptionsPresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 4))
        homePresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 5))
        profilePresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 6))
        paywallPresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 7))
        fileDetailsPresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 8))
        subscriptionPresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 9))
        // Assignment order does not matter here: providers are only built, not queried, so index
        // 11 may come before 10.
        signInLauncherProvider = ScopedProvider.of(ComponentProvider(component, this, 11))
        signInPresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 10))
        signUpPresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 12))
        renamePresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 13))
        toolLimitPresenterFactory = ReusableProvider.of(ComponentProvider(component, this, 14))
        // Index 0 builds HomeViewModelImpl, which reads the other factory providers through this
        // injector. It must therefore only be queried after init has assigned them all.
        hostProvider = ScopedProvider.of(ComponentProvider(component, this, 0))
        // Index 15 builds LokaliseResources from the application context, not from the activity.
        lokaliseProvider = ScopedProvider.of(ComponentProvider(component, this, 15))
    }

    /**
     * The keys array alternates key and value. Two entries give four slots, which is why
     * PackedMap.create gets 2.
     */
    override fun createDependencies(): ViewModelFactories.Holder {
        // Class-name keys, each followed by its value
        val keys = arrayOfNulls<Any>(4)
        keys[0] = "com.dalnezo.app.android.home.HomeViewModelImpl"
        val enabled = true
        keys[1] = enabled
        keys[2] = "bQ1"
        keys[3] = enabled
        val map = PackedMap.create(2, keys, null)
        val keyMap = ClassKeyMap(map)
        val activityModule = module
        val appComponent = component
        val builder = ViewModelComponentBuilder(appComponent, activityModule)
        return ViewModelFactories.Holder(keyMap, builder)
    }

    override fun injectAccountManagement(activity: AccountManagementActivity) {
        activity.accountRepository = component.accountRepositoryProvider.get()
        activity.paymentsRepository = component.paymentsRepositoryProvider.get()
    }

    override fun injectExternalBrowserAuth(activity: ExternalBrowserAuthActivity) {
        activity.logger = component.loggerProvider.get()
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
        val scope = getScope()
        val ctx = this.activity
        activity.presenter = OrganizePagesPresenter(scope, ctx, component.toolsProvider.get())
        activity.organizePagesAdapter = OrganizePagesAdapter(OrganizePagesAdapter.DiffCallback)
    }

    override fun injectCreateSignature(activity: CreateSignatureActivity) {
        activity.presenter = CreateSignaturePresenter(
            getScope(),
            SignatureSaver(component.repoProvider.get()),
            component.documentsProvider.get()
        )
        activity.colorsAdapter = ColorsAdapter()
    }

    override fun injectToolFlow(activity: ToolFlowActivity) {
        // The event tracker is the HomeViewModelImpl from hostProvider.
        activity.eventTracker = hostProvider.get()
        val appComponent = component
        activity.accountService = appComponent.accountRepositoryProvider.get()
        activity.documentsService = appComponent.documentsServiceProvider.get()
        activity.limitationsService = appComponent.limitationsServiceProvider.get()
        // The share-target helper gets the application context, not the activity.
        activity.directShareTargetProvider = DirectShareTargets(appComponent.applicationContext.context as Context)
        // The expected size must be non-negative. Nine launchers are put below.
        Checks.checkNonnegative(9, "expectedSize")
        val launchers = ReadOnlyMap.Builder<Class<*>, ToolLauncher>(9)
        // Seven tools open EditorActivity and the two scan tools open ScannerActivity. Keys are
        // the Tool subclasses' Class objects, so a Tool with no entry here gets no external
        // launcher.
        val signContract = SignEditorContract(EditorActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Edit.Sign::class.java, ToolLauncher(signContract))
        val annotateContract = AnnotateEditorContract(EditorActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Edit.Annotate::class.java, ToolLauncher(annotateContract))
        val formContract = FormEditorContract(EditorActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Fill.Form::class.java, ToolLauncher(formContract))
        val textContract = TextEditorContract(EditorActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Fill.Text::class.java, ToolLauncher(textContract))
        val deleteContract = DeletePagesContract(EditorActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Organize.Delete::class.java, ToolLauncher(deleteContract))
        val rotateContract = RotatePagesContract(EditorActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Organize.Rotate::class.java, ToolLauncher(rotateContract))
        val reorderContract = ReorderPagesContract(EditorActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Organize.Reorder::class.java, ToolLauncher(reorderContract))
        val cameraContract = CameraScanContract(ScannerActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Scan.Camera::class.java, ToolLauncher(cameraContract))
        val galleryContract = GalleryScanContract(ScannerActivity::class, ToolLaunch.Result::class)
        launchers.put(Tool.Scan.Gallery::class.java, ToolLauncher(galleryContract))
        activity.externalToolLaunchers = launchers.build()
    }

    override fun injectAuthorization(activity: AuthorizationActivity) {
        activity.circuit = hostProvider.get()
    }

    override fun injectScanner(activity: ScannerActivity) {
        activity.presenter = component.scannerProvider.get()
    }

    override fun newViewComponent(): ScreenRendererFactory {
        return ScreenRendererFactory(component, module, this)
    }

    override fun injectEditor(activity: EditorActivity) {
        val appComponent = component
        val ctx = appComponent.applicationContext.context as Context
        val scope = getScope()
        val documents = appComponent.documentsServiceProvider.get()
        val tools = appComponent.toolsProvider.get()
        val ioScheduler = ContextHolderUtils.ioScheduler(appComponent.contextHolder)
        val mainThread = MainThreadSchedulers.mainThread()
        val repo = appComponent.repoProvider.get()
        // The error handler combines the IO scheduler, the main thread scheduler and the
        // repository.
        val errorHandler = ErrorHandlerHolder(ioScheduler, mainThread, repo)
        val limitations = appComponent.limitationsServiceProvider.get()
        val analytics = appComponent.analyticsProvider.get()
        val scanner = appComponent.scannerProvider.get()
        // Argument order must match the EditorPresenter constructor; the context is the
        // application context.
        activity.presenter = EditorPresenter(ctx, scope, documents, tools, errorHandler, limitations, analytics, scanner)
        activity.signatureColorsAdapter = ColorsAdapter()
    }

    /**
     * Throws ClassCastException if the activity is not a LifecycleOwner.
     */
    fun getScope(): LifecycleScope {
        val act = activity as LifecycleOwner
        return LifecycleScopes.lifecycleScope(act)
    }

    // Creates the binding selected by index
    class ComponentProvider<T>(
        val component: AppComponent2,
        val owner: ActivityInjector,
        val index: Int
    ) : Provider3<T> {

        /**
         * Maps index to binding: 0 is the host, 1–10 and 12–14 are presenter factories, 11 is the
         * sign-in launcher, 15 is LokaliseResources. Any other index throws AssertionError.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val appComponent = component
            val injector = owner
            return when (index) {
                0 -> {
                    // Twenty-one UI factories: six as direct arguments, the rest spread from the
                    // array. A set collapses any equal entries.
                    val uiFactories = ReadOnlySet.of(
                        OnboardingUiFactory(), AccountUiFactory(), ExportUiFactory(),
                        HomeUiFactory(), LanguageUiFactory(), ProfileUiFactory(),
                        *arrayOf<ScreenUi.Factory>(
                            RatingUiFactory(), ShareUiFactory(), SignInUiFactory(), SignUpUiFactory(),
                            SocialsUiFactory(), IntroUiFactory(), DocumentsUiFactory(), MessageUiFactory(),
                            ToolOptionsUiFactory(), CompressUiFactory(), PaywallUiFactory(), FileDetailsUiFactory(),
                            SubscriptionUiFactory(), RenameUiFactory(), ToolLimitUiFactory()
                        )
                    )
                    val parent = injector.component
                    // Factories for app-level screens take presenters from the parent component.
                    // The activity-level ones take them from this injector's providers, which in
                    // turn call back into this class.
                    val presenterFactories = ReadOnlySet.of(
                        OnboardingPresenterFactory(parent.onboardingPresenterProvider.get()),
                        AccountPresenterFactory(parent.accountPresenterProvider.get()),
                        ExportPresenterFactory(parent.exportPresenterProvider.get()),
                        CompressPresenterFactory(parent.compressPresenterProvider.get()),
                        LanguagePresenterFactory(parent.languagePresenterProvider.get()),
                        RatingPresenterFactory(parent.ratingPresenterProvider.get()),
                        *arrayOf<ScreenPresenter.Factory>(
                            SharePresenterFactory(parent.sharePresenterProvider.get()),
                            SocialsPresenterFactory(parent.socialsPresenterProvider.get()),
                            IntroPresenterFactory(injector.screenFactory.get()),
                            DocumentsPresenterFactory(injector.presenterFactory.get()),
                            MessagePresenterFactory(injector.messagePresenterFactory.get()),
                            ToolOptionsPresenterFactory(injector.toolOptionsPresenterFactory.get()),
                            ScreenNavigationFactory(injector.homePresenterFactory.get()),
                            ProfilePresenterFactory(injector.profilePresenterFactory.get()),
                            PaywallPresenterFactory(injector.paywallPresenterFactory.get()),
                            FileDetailsPresenterFactory(injector.fileDetailsPresenterFactory.get()),
                            SubscriptionPresenterFactory(injector.subscriptionPresenterFactory.get()),
                            SignInPresenterFactory(injector.signInPresenterFactory.get()),
                            SignUpPresenterFactory(injector.signUpPresenterFactory.get()),
                            RenamePresenterFactory(injector.renamePresenterFactory.get()),
                            ToolLimitPresenterFactory(injector.toolLimitPresenterFactory.get())
                        )
                    )
                    // The builder collects both sets before HomeViewModelImpl is built from it.
                    val builder = HomeViewModelImpl.Builder()
                    builder.uiFactories.addAll(uiFactories)
                    builder.presenterFactories.addAll(presenterFactories)
                    HomeViewModelImpl(builder) as T
                }
                1 -> ScreenFactoryE() as T
                // Each presenter factory resolves its services at create time, so every created
                // presenter gets a fresh get() from the component.
                2 -> object : DocumentsPresenter.Factory {
                    override fun create(navigator: ScreenNavigator, screen: DocumentsScreen): DocumentsPresenter {
                        return DocumentsPresenter(navigator, screen, component.documentsServiceProvider.get())
                    }
                } as T
                3 -> ScreenFactoryG() as T
                4 -> object : ToolOptionsPresenter.Factory {
                    override fun create(navigator: ScreenNavigator, screen: ToolOptionsScreen): ToolOptionsPresenter {
                        return ToolOptionsPresenter(
                            screen,
                            navigator,
                            component.documentsServiceProvider.get(),
                            component.limitationsServiceProvider.get()
                        )
                    }
                } as T
                5 -> object : HomePresenter.Factory {
                    override fun create(navigator: ScreenNavigator): HomePresenter {
                        return HomePresenter(
                            navigator,
                            component.recentFilesProvider.get(),
                            component.paymentsRepositoryProvider.get(),
                            component.documentsServiceProvider.get()
                        )
                    }
                } as T
                6 -> object : ProfilePresenter.Factory {
                    override fun create(navigator: ScreenNavigator): ProfilePresenter {
                        return ProfilePresenter(navigator, component.accountRepositoryProvider.get())
                    }
                } as T
                // The paywall presenter is the only factory here that receives the activity
                // itself.
                7 -> object : PaywallPresenter.Factory {
                    override fun create(navigator: ScreenNavigator, screen: PaywallScreen): PaywallPresenter {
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
                    override fun create(navigator: ScreenNavigator, screen: FileDetailsScreen): FileDetailsPresenter {
                        return FileDetailsPresenter(navigator, screen, component.documentsServiceProvider.get())
                    }
                } as T
                9 -> object : SubscriptionPresenter.Factory {
                    override fun create(navigator: ScreenNavigator): SubscriptionPresenter {
                        return SubscriptionPresenter(navigator, component.billingProvider.get())
                    }
                } as T
                // Sign-in and sign-up presenters both take the launcher from
                // signInLauncherProvider, which is built by index 11.
                10 -> object : SignInPresenter.Factory {
                    override fun create(navigator: ScreenNavigator): SignInPresenter {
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
                    override fun create(navigator: ScreenNavigator): SignUpPresenter {
                        return SignUpPresenter(
                            navigator,
                            component.accountRepositoryProvider.get(),
                            component.paymentsRepositoryProvider.get(),
                            owner.signInLauncherProvider.get()
                        )
                    }
                } as T
                13 -> object : RenamePresenter.Factory {
                    override fun create(navigator: ScreenNavigator, screen: RenameScreen): RenamePresenter {
                        return RenamePresenter(navigator, screen, component.documentsServiceProvider.get())
                    }
                } as T
                14 -> object : ToolLimitPresenter.Factory {
                    override fun create(navigator: ScreenNavigator, screen: ToolLimitScreen): ToolLimitPresenter {
                        return ToolLimitPresenter(navigator, screen, component.limitationsServiceProvider.get())
                    }
                } as T
                15 -> {
                    val holder = injector.contextHolder
                    val context = appComponent.applicationContext.context as Context
                    LokaliseResources(context) as T
                }
                else -> throw AssertionError(index)
            }
        }
    }
}

class ScreenFactoryE : IntroPresenter.Factory {
    override fun create(navigator: ScreenNavigator, screen: IntroScreen): IntroPresenter {
        return IntroPresenter(navigator, screen)
    }
}

class ScreenFactoryG : MessagePresenter.Factory {
    override fun create(navigator: ScreenNavigator, screen: MessageScreen): MessagePresenter {
        return MessagePresenter(navigator, screen)
    }
}
