package io.gallero.sdk.ui.view.mrz

import android.annotation.SuppressLint
import android.os.Bundle

import unnamed.ActivityScope
import unnamed.BaseScannerActivity
import unnamed.CameraPermissionViewModel
import unnamed.CameraPermissionViewModelFactory
import unnamed.DerivedProvider
import unnamed.LazyFactory
import unnamed.MrzScannerModule
import unnamed.MrzScannerSessionProvider
import unnamed.MrzScanningSessionHolder
import unnamed.MrzViewModel
import unnamed.MrzViewModelFactory
import unnamed.PermissionModule
import unnamed.ProviderAdapter
import unnamed.ProviderMap
import unnamed.SdkUIComponent
import unnamed.SdkUIComponentImpl
import unnamed.SingletonProvider
import unnamed.UiContextProvider
import unnamed.UiDependencyProvider
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelModule
import unnamed.ViewModelProviders

class MRZScannerActivity : BaseScannerActivity() {

    /**
     * The component is built lazily on first use, and the SDK entry point is given the application
     * before its static field is read.
     */
    private val sdkUIComponent = LazyFactory.create {
        io.gallero.sdk.c(application)
        SdkUIComponentImpl(io.gallero.sdk.c.a)
    }
    private val activityScope = ActivityScope(18)

    override fun getActivityScope(): ActivityScope = activityScope

    override fun initSdkComponent() {
        val component = sdkUIComponent.value as SdkUIComponent
        val scannerModule = MrzScannerModule(MrzScanningSessionHolder())
        val viewModelModule = ViewModelModule(14)
        val permissionModule = PermissionModule(13)
        val uiDependencyProvider = UiDependencyProvider(component, 1)
        // Each SingletonProvider makes its factory's instance once for this activity's graph.
        val sessionProvider = SingletonProvider.of(ProviderAdapter.wrap(MrzScannerSessionProvider(scannerModule, 1)))
        val mrzViewModelProvider = SingletonProvider.of(
            ProviderAdapter.wrap(MrzViewModelFactory(scannerModule, uiDependencyProvider, sessionProvider))
        )
        val uiContextProvider = UiContextProvider(component, 1)
        val derivedProvider = DerivedProvider(uiContextProvider, 0)
        val permissionViewModelProvider = SingletonProvider.of(
            ProviderAdapter.wrap(CameraPermissionViewModelFactory(permissionModule, derivedProvider))
        )
        // The builder is sized for exactly the two view model entries put below.
        val mapBuilder = ProviderMap.Builder<Any, Any>(2)
        val wrappedViewModelProvider = ProviderAdapter.wrap(mrzViewModelProvider)
        val map = mapBuilder.map
        map.put(MrzViewModel::class.java, wrappedViewModelProvider)
        map.put(CameraPermissionViewModel::class.java, ProviderAdapter.wrap(permissionViewModelProvider))
        val providerMap = mapBuilder.build()
        // The factory resolves view models by class key, so a view model not put in this map
        // cannot be created by it.
        val factoryProvider = SingletonProvider.of(ProviderAdapter.wrap(ViewModelFactoryProvider(viewModelModule, providerMap)))
        uiScope = component.uiScope()
        viewModelFactory = (factoryProvider as SingletonProvider).get() as ViewModelProviders.Factory
    }

    /**
     * The super call is omitted here, so handleCreate must cover what super.onCreate would
     * otherwise do.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        handleCreate(savedInstanceState)
    }
}
