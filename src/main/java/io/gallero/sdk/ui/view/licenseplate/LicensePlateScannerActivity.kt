package io.gallero.sdk.ui.view.licenseplate

import android.annotation.SuppressLint
import android.os.Bundle
import unnamed.ActivityScope
import unnamed.BaseLicensePlateScannerActivity
import unnamed.CachingProvider
import unnamed.CameraPermissionDependencyProvider
import unnamed.CameraPermissionViewModel
import unnamed.CameraPermissionViewModelFactory
import unnamed.ColorDocumentUtils
import unnamed.ComposeUtils
import unnamed.DependencyFactory
import unnamed.LicensePlateDependencyProvider
import unnamed.LicensePlateScannerModule
import unnamed.ProviderMap
import unnamed.ProviderWrappers
import unnamed.ScannerState
import unnamed.ScannerViewModelFactory
import unnamed.SdkUiComponentImpl
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelLookup

class LicensePlateScannerActivity : BaseLicensePlateScannerActivity() {

    // Creation is handled by the base scanner activity instead of the default onCreate.
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateScanner(savedInstanceState)
    }

    override fun provideActivityScope(): ActivityScope {
        return scopeProvider
    }

    // Builds the view model providers and injects the activity's dependencies.
    override fun injectComponents() {
        // Must run before reading io.gallero.sdk.c.a on the next line.
        io.gallero.sdk.c(application)
        val sdkComponent = io.gallero.sdk.c.a
        val component = SdkUiComponentImpl(sdkComponent)
        val scannerModule = LicensePlateScannerModule(16)
        val viewModelModule = ColorDocumentUtils(14)
        val permissionModule = ComposeUtils(13)
        val scannerDependencies = LicensePlateDependencyProvider(component, 1)
        val scannerViewModelProvider =
            CachingProvider.of(ProviderWrappers.wrap(ScannerViewModelFactory(scannerModule, scannerDependencies, 1)))
        val permissionDependencies = CameraPermissionDependencyProvider(component, 1)
        val permissionFactory = DependencyFactory(permissionDependencies, 0)
        val permissionViewModelProvider =
            CachingProvider.of(ProviderWrappers.wrap(CameraPermissionViewModelFactory(permissionModule, permissionFactory)))
        val builder = ProviderMap.Builder<Class<*>, Any>(2)
        val wrappedScannerProvider = ProviderWrappers.wrap(scannerViewModelProvider)
        val providers = builder.map
        // Keyed by ScannerState, the type LicensePlateCameraView binds to; asking for a different
        // class finds no provider.
        providers.put(ScannerState::class.java, wrappedScannerProvider)
        providers.put(CameraPermissionViewModel::class.java, ProviderWrappers.wrap(permissionViewModelProvider))
        val providerMap = builder.build()
        val factoryProvider =
            CachingProvider.of(ProviderWrappers.wrap(ViewModelFactoryProvider(viewModelModule, providerMap)))
        uiConfiguration = component.provideUiConfiguration()
        // The factory comes from a caching provider, so get always returns the same instance; the
        // cast throws if the type differs.
        viewModelFactory = factoryProvider.get() as ViewModelLookup.Factory
    }

    private val scopeProvider: ActivityScope = ActivityScope(18)
}
