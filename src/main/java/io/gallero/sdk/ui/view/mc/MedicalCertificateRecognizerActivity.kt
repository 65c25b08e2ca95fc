package io.gallero.sdk.ui.view.mc

import android.annotation.SuppressLint
import android.os.Bundle

import unnamed.BaseMedicalCertificateRecognizerActivity
import unnamed.BoundProvider
import unnamed.CachingProvider
import unnamed.CameraPermissionModule
import unnamed.CameraPermissionState
import unnamed.CameraPermissionStateFactory
import unnamed.CameraUiSupport
import unnamed.ComponentContextProvider
import unnamed.ComponentDependencyProvider
import unnamed.ComponentScannerProvider
import unnamed.MedicalCertificateRecognizerFactory
import unnamed.MedicalCertificateScreenComponent
import unnamed.MedicalCertificateViewModel
import unnamed.MedicalCertificateViewModelFactory
import unnamed.ProviderAdapter
import unnamed.ProviderMap
import unnamed.ScreenKey
import unnamed.SharedModule
import unnamed.ViewModelAccess
import unnamed.ViewModelFactoryModule
import unnamed.ViewModelFactoryProvider

class MedicalCertificateRecognizerActivity : BaseMedicalCertificateRecognizerActivity() {

    private val screenKey = ScreenKey(18)


    override fun provideScreenKey(): ScreenKey {
        return screenKey
    }


    /**
     * The lint check is suppressed because setUpActivity(bundle) is the only call made and
     * super.onCreate is not called directly here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(bundle: Bundle?) {
        setUpActivity(bundle)
    }

    override fun injectDependencies() {
        // builds the screen's dependency graph on top of the SDK component
        io.gallero.sdk.c(application)
        val screenComponent = MedicalCertificateScreenComponent(io.gallero.sdk.c.a)
        val uiModule = CameraUiSupport(13)
        val viewModelFactoryModule = ViewModelFactoryModule(14)
        val permissionModule = CameraPermissionModule(13)
        val sharedModule = SharedModule(14)
        val dependencyProvider = ComponentDependencyProvider(screenComponent, 1)
        val sharedProvider = BoundProvider(sharedModule, 1)
        val scannerSourceProvider = ComponentScannerProvider(screenComponent, 1)
        // Cached, so the view model and all other users share one recognizer.
        val recognizerProvider = CachingProvider.of(
            ProviderAdapter.wrap(MedicalCertificateRecognizerFactory(uiModule, scannerSourceProvider, 0))
        )
        val viewModelProvider = CachingProvider.of(
            ProviderAdapter.wrap(
                MedicalCertificateViewModelFactory(uiModule, dependencyProvider, sharedProvider, recognizerProvider)
            )
        )
        val contextProvider = ComponentContextProvider(screenComponent, 1)
        val boundContextProvider = BoundProvider(contextProvider, 0)
        val permissionStateProvider = CachingProvider.of(
            ProviderAdapter.wrap(CameraPermissionStateFactory(permissionModule, boundContextProvider))
        )
        // The initial size of 2 matches the two entries added below.
        val mapBuilder = ProviderMap.Builder<Class<*>, Any>(2)
        val wrappedViewModelProvider = ProviderAdapter.wrap(viewModelProvider)
        val entries = mapBuilder.entries
        // Keys are the exact classes callers ask for; any other class is not in this map.
        entries[MedicalCertificateViewModel::class.java] = wrappedViewModelProvider
        entries[CameraPermissionState::class.java] = ProviderAdapter.wrap(permissionStateProvider)
        val viewModelProviders = mapBuilder.build()
        val factoryProvider = CachingProvider.of(
            ProviderAdapter.wrap(ViewModelFactoryProvider(viewModelFactoryModule, viewModelProviders))
        )

        component = screenComponent.sdkComponent()
        // Cached, so every view-model request from this activity goes through the same factory
        // instance and the same two-entry map.
        cameraFactory = (factoryProvider as CachingProvider<*>).get() as ViewModelAccess.Factory
    }
}
