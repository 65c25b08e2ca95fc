package io.gallero.sdk.ui.view.vin

import android.annotation.SuppressLint
import android.os.Bundle
import io.gallero.sdk.GalleroSdkInitializer
import unnamed.ActivityScope
import unnamed.CameraPermissionModule
import unnamed.CameraPermissionState
import unnamed.CameraPermissionViewModelFactory
import unnamed.ComponentLocator
import unnamed.MemoizingProvider
import unnamed.PermissionStateProvider
import unnamed.ProviderAdapters
import unnamed.ProviderMapFactory
import unnamed.ScanStateHolder
import unnamed.SdkDependencyProvider
import unnamed.SdkServiceProvider
import unnamed.VinScannerActivity as SdkUiActivity
import unnamed.SdkUiComponent
import unnamed.SdkUiComponentImpl
import unnamed.ViewModelFactoryCreator
import unnamed.ViewModelFactoryModule
import unnamed.VinScannerViewModelFactory
import unnamed.VinScannerViewModelModule

/**
 * Screen that hosts the VIN scanner. Its dependency graph is assembled by hand in
 * injectDependencies instead of being generated.
 */
class VinScannerActivity : SdkUiActivity() {
    /**
     * The SDK initializer has to run before sdkComponent is read, so the two steps stay in this
     * order inside the lazy block. Nothing is built until the first access.
     */
    private val sdkUIComponent by lazy {
        GalleroSdkInitializer(application)
        SdkUiComponentImpl(GalleroSdkInitializer.sdkComponent)
    }

    private val lifecycleRegistry = ActivityScope(18)

    override fun getActivityScope(): ActivityScope = lifecycleRegistry

    // Builds the view model providers of this screen and injects the resulting factory.
    override fun injectDependencies() {
        val mMainComponent = sdkUIComponent as SdkUiComponent
        val viewModelModule = VinScannerViewModelModule(21)
        val factoryModule = ViewModelFactoryModule(14)
        val cameraPermissionModule = CameraPermissionModule(13)
        val systemModule = SdkDependencyProvider(mMainComponent, 1)
        // The VIN view model factory is wrapped so that every lookup from the map below returns
        // the same memoized instance.
        val galleroDispatcherProvider =
            MemoizingProvider.wrap(ProviderAdapters.adapt(VinScannerViewModelFactory(viewModelModule, systemModule, 2)))
        val cameraModule = SdkServiceProvider(mMainComponent, 1)
        val permissionStateProvider = PermissionStateProvider(cameraModule, 0)
        val networkDispatcherProvider =
            MemoizingProvider.wrap(
                ProviderAdapters.adapt(CameraPermissionViewModelFactory(cameraPermissionModule, permissionStateProvider))
            )
        // The builder is sized for exactly two entries: ScanStateHolder and CameraPermissionState.
        // Adding a view model type means raising this size and adding a put.
        val b = ProviderMapFactory.Builder<Class<*>, Any>(2)
        val scanStateHolderProvider = ProviderAdapters.adapt(galleroDispatcherProvider)
        val databaseModule = b.map
        databaseModule.put(ScanStateHolder::class.java, scanStateHolderProvider)
        databaseModule.put(CameraPermissionState::class.java, ProviderAdapters.adapt(networkDispatcherProvider))
        // The finished map goes from each view model class to its provider.
        // ViewModelFactoryCreator uses it to decide which class to instantiate.
        val mapoflazy = b.build()
        val tmp6 = MemoizingProvider.wrap(ProviderAdapters.adapt(ViewModelFactoryCreator(factoryModule, mapoflazy)))
        this.uiDependency = mMainComponent.uiDependency()
        // Calling get() here creates the factory immediately, so any class that is missing from
        // the map fails only later, when that view model is requested.
        this.viewModelFactory = tmp6.get() as ComponentLocator.ViewModelFactory
    }

    // Creation is delegated to the base activity.
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // This path never calls super.onCreate directly, which is why the lint check is
        // suppressed. onCreateActivity takes over that role.
        onCreateActivity(savedInstanceState)
    }
}
