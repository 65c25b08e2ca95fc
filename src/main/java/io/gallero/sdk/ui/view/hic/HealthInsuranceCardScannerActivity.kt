package io.gallero.sdk.ui.view.hic

import android.annotation.SuppressLint
import android.os.Bundle
import unnamed.ActivityScope
import unnamed.AppComponent
import unnamed.BaseHealthInsuranceCardScannerActivity
import unnamed.CachingProvider
import unnamed.CameraPermissionViewModel
import unnamed.CameraPermissionViewModelFactory
import unnamed.ColorDocumentUtils
import unnamed.ComposeUtils
import unnamed.CoroutineScopeFactory
import unnamed.DependencyFactory
import unnamed.HealthInsuranceCardScannerViewModel
import unnamed.PermissionDependencyProvider
import unnamed.ProviderMap
import unnamed.ProviderWrappers
import unnamed.SdkUiComponent
import unnamed.SdkUiComponentImpl
import unnamed.SwitchingProvider
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelLookup

class HealthInsuranceCardScannerActivity : BaseHealthInsuranceCardScannerActivity() {

    override fun provideActivityScope(): ActivityScope {
        return scopeProvider
    }

    // Builds the view model providers and injects the activity's dependencies.
    override fun injectComponents() {
        val component = sdkUIComponent
        val coroutineScopeFactory = CoroutineScopeFactory(8, 0)
        val viewModelModule = ColorDocumentUtils(14)
        val permissionModule = ComposeUtils(13)
        val scannerDependencies = AppComponent(component)
        // Wrapping in CachingProvider makes repeated lookups return one scanner view model
        // instance.
        val scannerViewModelProvider =
            CachingProvider.of(ProviderWrappers.wrap(SwitchingProvider(coroutineScopeFactory, scannerDependencies)))
        val permissionDependencies = PermissionDependencyProvider(component)
        val permissionFactory = DependencyFactory(permissionDependencies, 0)
        val permissionViewModelProvider =
            CachingProvider.of(ProviderWrappers.wrap(CameraPermissionViewModelFactory(permissionModule, permissionFactory)))
        // The map holds exactly two entries, one per view model class below, so the size hint is
        // 2.
        val builder = ProviderMap.Builder<Class<*>, Any>(2)
        val wrappedScannerProvider = ProviderWrappers.wrap(scannerViewModelProvider)
        val providers = builder.map
        // Keys are the view model classes; the factory looks up providers by the requested class,
        // so a class missing here cannot be created through it.
        providers.put(HealthInsuranceCardScannerViewModel::class.java, wrappedScannerProvider)
        providers.put(CameraPermissionViewModel::class.java, ProviderWrappers.wrap(permissionViewModelProvider))
        val providerMap = builder.build()
        val factoryProvider =
            CachingProvider.of(ProviderWrappers.wrap(ViewModelFactoryProvider(viewModelModule, providerMap)))
        uiConfiguration = component.provideUiConfiguration()
        // The cached provider returns the same factory on each get, and the cast fails at runtime
        // if it yields another type.
        viewModelFactory = factoryProvider.get() as ViewModelLookup.Factory
    }

    // Creation is handled by the base scanner activity instead of the default onCreate.
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateScanner(savedInstanceState)
    }

    /**
     * Built once on first access, so every later read of sdkUIComponent in this activity returns
     * the same component and its bindings.
     */
    private val sdkUIComponent: SdkUiComponent by lazy {
        // This call must run before reading io.gallero.sdk.c.a on the next line, which the
        // component is built from.
        io.gallero.sdk.c(application)
        SdkUiComponentImpl(io.gallero.sdk.c.a)
    }
    private val scopeProvider: ActivityScope = ActivityScope(18)
}
