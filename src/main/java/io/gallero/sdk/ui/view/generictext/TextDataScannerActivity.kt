package io.gallero.sdk.ui.view.generictext

import android.annotation.SuppressLint
import android.os.Bundle

import java.util.AbstractMap

import unnamed.ActivityScope
import unnamed.BaseScannerActivity
import unnamed.CachingProvider
import unnamed.CameraViewModel
import unnamed.CameraViewModelModule
import unnamed.CameraViewModelProvider
import unnamed.ComponentBoundProvider
import unnamed.ComponentBoundSupplier
import unnamed.ForwardingProvider
import unnamed.ProviderAdapter
import unnamed.ProviderMapFactory
import unnamed.ScannerViewModel
import unnamed.ScannerViewModelModule
import unnamed.ScannerViewModelProvider
import unnamed.SdkUIComponent
import unnamed.SdkUIComponentImpl
import unnamed.ViewModelCreator
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryModule

/**
 * Scanner screen that hosts the generic text camera and builds its view model factory in
 * initComponents.
 */
class TextDataScannerActivity : BaseScannerActivity() {

    /**
     * Built lazily on first use; the SDK component is initialised with the application before its
     * instance is read.
     */
    private val sdkUIComponent: SdkUIComponent by lazy {
        io.gallero.sdk.c(application)
        SdkUIComponentImpl(io.gallero.sdk.c.a)
    }

    override val scannerConfig = ActivityScope(18)

    override fun initComponents() {
        val component = sdkUIComponent
        val scannerModule = ScannerViewModelModule(20)
        val factoryModule = ViewModelFactoryModule(14)
        val cameraModule = CameraViewModelModule(13)
        val componentProvider = ComponentBoundProvider(component, 1)
        // Caching wraps each provider so every request for a view model class returns the same
        // instance.
        val scannerViewModelProvider = CachingProvider.of(ProviderAdapter.wrap(ScannerViewModelProvider(scannerModule, componentProvider, 1)))
        val componentSupplier = ComponentBoundSupplier(component, 1)
        val forwardingProvider = ForwardingProvider(componentSupplier, 0)
        val cameraViewModelProvider = CachingProvider.of(ProviderAdapter.wrap(CameraViewModelProvider(cameraModule, forwardingProvider)))
        // The map is sized for two entries, the scanner and camera view models, keyed by their
        // classes.
        val builder = ProviderMapFactory.Builder<Any, Any>(2)
        val scannerEntry = ProviderAdapter.wrap(scannerViewModelProvider)
        val map: AbstractMap<Any, Any> = builder.map
        map.put(ScannerViewModel::class.java, scannerEntry)
        map.put(CameraViewModel::class.java, ProviderAdapter.wrap(cameraViewModelProvider))
        val providerMap = builder.build()
        val viewModelFactoryProvider = CachingProvider.of(ProviderAdapter.wrap(ViewModelFactory(factoryModule, providerMap)))
        sdkDependency = component.sdkDependency()
        // The factory is taken from the caching provider, so repeated calls return one shared
        // factory.
        viewModelFactory = (viewModelFactoryProvider as CachingProvider<*>).get() as ViewModelCreator.Factory
    }

    /**
     * The superclass onCreate is not called here; initializeScreen is expected to do the setup
     * that onCreate would.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        initializeScreen(savedInstanceState)
    }
}
