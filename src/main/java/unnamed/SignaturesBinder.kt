package unnamed

import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment

class SignaturesBinder(
    val appComponent: AppComponent2,
    val parentComponent: ActivityInjector
) : AbstractObserver() {

    override fun component(): PresenterFactory.Component {
        return parentComponent.createDependencies()
    }

    /**
     * Each call builds a new SignatureListViewModel. The first two bindings draw on appComponent,
     * and the third draws on parentComponent.component.
     */
    override fun injectSignaturesFragment(fragment: SignaturesFragment) {
        val activityHolder = ScopeFactory.create(appComponent.activityHolder)
        val dispatchProvider = Dispatchers2.mainThread()
        val eventTrackerProvider = appComponent.subscriptionProvider.get()
        val presenterScope = PresenterBinding(activityHolder, dispatchProvider, eventTrackerProvider)

        val viewScope = ViewModelBinding(
            ScopeFactory.create(appComponent.activityHolder),
            Dispatchers2.mainThread(),
            appComponent.subscriptionProvider.get()
        )

        val fragmentInjections = FragmentErrorHandling(
            ScopeFactory.create(parentComponent.component.activityHolder),
            Dispatchers2.mainThread(),
            parentComponent.component.subscriptionProvider.get()
        )

        fragment.viewModel = SignatureListViewModel(
            presenterScope,
            viewScope,
            fragmentInjections
        )
    }

    /**
     * holder.host comes from parentComponent's hostProvider, not from appComponent.
     */
    override fun injectPresenter(holder: PresenterHolder) {
        holder.host = (parentComponent.hostProvider.get())
    }

    /**
     * The helper comes from appComponent's helperProvider.
     */
    override fun injectToolbar(saveOptionsFragment: SaveOptionsFragment) {
        saveOptionsFragment.helper = (appComponent.helperProvider.get())
    }
}
