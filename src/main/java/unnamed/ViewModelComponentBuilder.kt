/*
 * Builds Hilt's view-model component by hand. The builder takes what Hilt passes in, and build
 * returns a Component over the app component. Hilt's view-model factory asks that Component for
 * its map from view-model class to provider, then creates the requested class from it.
 * HomeViewModelImpl is the only entry, so it is the only class this path can make.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dalnezo.app.android.home.HomeViewModelImpl
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent

/**
 * Builds the view-model component, as Hilt generates it: the view models that an activity's view-model
 * factory makes (those its keys name), each from the app component's bindings.
 */
class ViewModelComponentBuilder(val component: AppComponent2, val module: ActivityModule) :
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

    /**
     * The handle and lifecycle are not kept. Returning this lets the calls be chained before
     * build.
     */
    override fun savedStateHandle(handle: SavedStateHandle) = this

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

    override fun build(): ViewModelComponent = Component(component)

    class Component(val component: AppComponent2) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        // Each get() constructs a new HomeViewModelImpl. It takes its six dependencies from the
        // app component's providers at that moment.
        override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> = mapOf(
            HomeViewModelImpl::class.java to javax.inject.Provider {
                HomeViewModelImpl(
                    component.inAppUpdateServiceProvider.get(), component.dynamicLinksServiceProvider.get(),
                    component.appTrackingContextProvider.get(), component.keyValueStoreProvider.get(),
                    component.loggerProvider.get(), component.analyticsProvider.get(),
                )
            },
        )

        // No view model here takes assisted arguments, so this map is empty.
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
