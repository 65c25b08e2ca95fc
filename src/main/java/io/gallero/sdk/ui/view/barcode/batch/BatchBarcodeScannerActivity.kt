package io.gallero.sdk.ui.view.barcode.batch

import android.annotation.SuppressLint
import android.os.Bundle
import io.gallero.sdk.GalleroSdkInitializer
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper
import unnamed.ActivityInjector
import unnamed.BarcodeScannerCameraViewModel
import unnamed.BarcodeScannerCameraViewModelFactory
import unnamed.BarcodeScanningModule
import unnamed.BarcodeScanningSession
import unnamed.BarcodeScanningViewModelFactory
import unnamed.BatchBarcodeScannerActivity as BaseBatchBarcodeScannerActivity
import unnamed.BatchBarcodeViewModel
import unnamed.BatchCameraGetter
import unnamed.BatchPermissionGetter
import unnamed.BatchResultUseCaseFactory
import unnamed.BatchScanUseCaseFactory
import unnamed.BatchUseCaseGetter
import unnamed.BatchUseCaseOptionsGetter
import unnamed.CameraPermissionModule
import unnamed.CameraPermissionState
import unnamed.CameraPermissionStateFactory
import unnamed.ComponentProvider
import unnamed.FormattedDataMapperFactory
import unnamed.FormattedDataMapperModule
import unnamed.InstanceSource
import unnamed.LinkedMapSupplier
import unnamed.MemoizingProvider
import unnamed.SelectableFactory
import unnamed.SharedModule
import unnamed.SourceAdapters
import unnamed.SwitchingFactory
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryModule
import unnamed.ViewModelSupport

class BatchBarcodeScannerActivity : BaseBatchBarcodeScannerActivity() {

    /**
     * The super call is deliberately skipped; onCreateInternal takes over the whole creation
     * sequence, so calling super.onCreate here as well would run it twice.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateInternal(savedInstanceState)
    }

    override val injector = ActivityInjector(18)

    // Builds the screen's providers, then sets the component and the view-model factory.
    override fun initDependencies() {
        // The SDK is initialised before appComponent is read, because every getter below depends
        // on that component.
        GalleroSdkInitializer(application)
        val cp = GalleroSdkInitializer.appComponent

        val componentProvider = ComponentProvider(cp)

        // The extra is optional. When it is absent, the mapper module gets null; when it is
        // present, the value must be a Class extending FormattedBarcodeDataMapper, or the cast
        // throws.
        val mapperClass = if (this.intent.hasExtra("FORMATTED_DATA_MAPPER")) this.intent.getSerializableExtra("FORMATTED_DATA_MAPPER") as Class<out FormattedBarcodeDataMapper> else null
        val mapperModule = FormattedDataMapperModule(mapperClass)
        val scanningModule = BarcodeScanningModule(BarcodeScanningSession())
        val viewModelFactoryModule = ViewModelFactoryModule(14)
        val cameraPermissionModule = CameraPermissionModule(13)
        val sharedModule = SharedModule(14)
        val cameraGetter = BatchCameraGetter(componentProvider, 0)
        val useCaseGetter = BatchUseCaseGetter(componentProvider, 0)
        val useCaseOptionsGetter = BatchUseCaseOptionsGetter(componentProvider, 0)
        val scanUseCaseFactory = BatchScanUseCaseFactory(useCaseGetter, useCaseOptionsGetter)
        val resultUseCaseFactory = BatchResultUseCaseFactory(useCaseGetter, useCaseOptionsGetter, 0)
        // The scanning-module source is memoized, so the camera and batch view models both receive
        // the same instance rather than separate copies.
        val scanningModuleSource = MemoizingProvider.of(SourceAdapters.wrap(SelectableFactory(scanningModule, 0)))
        val sharedFactory = SwitchingFactory(sharedModule, 1)
        val cameraViewModelSource = MemoizingProvider.of(
                SourceAdapters.wrap(
                        BarcodeScannerCameraViewModelFactory(
                                scanningModule,
                                cameraGetter,
                                scanUseCaseFactory,
                                resultUseCaseFactory,
                                scanningModuleSource,
                                sharedFactory
                        )
                )
        )
        val mapperSource = MemoizingProvider.of(SourceAdapters.wrap(FormattedDataMapperFactory(mapperModule, 0)))
        val batchViewModelSource = MemoizingProvider.of(
                SourceAdapters.wrap(
                        BarcodeScanningViewModelFactory(mapperModule, mapperSource, scanningModuleSource, sharedFactory)
                )
        )
        val permissionGetter = BatchPermissionGetter(componentProvider)
        val permissionFactory = SwitchingFactory(permissionGetter, 0)
        val cameraPermissionSource = MemoizingProvider.of(
                SourceAdapters.wrap(CameraPermissionStateFactory(cameraPermissionModule, permissionFactory))
        )
        // The capacity of 3 matches the three view-model classes registered below; adding a view
        // model means raising it.
        val mapBuilder = LinkedMapSupplier.Builder<Class<*>, InstanceSource<*>>(3)
        val wrappedCameraViewModelSource = SourceAdapters.wrap(cameraViewModelSource)
        val providers = mapBuilder.map
        // Keys are view-model classes; the factory looks up the source for the class it is asked
        // to create.
        providers[BarcodeScannerCameraViewModel::class.java] = wrappedCameraViewModelSource
        providers[BatchBarcodeViewModel::class.java] = SourceAdapters.wrap(batchViewModelSource)
        providers[CameraPermissionState::class.java] = SourceAdapters.wrap(cameraPermissionSource)
        val viewModelMap = mapBuilder.build()
        val viewModelFactorySource = MemoizingProvider.of(
                SourceAdapters.wrap(ViewModelFactory(viewModelFactoryModule, viewModelMap))
        )

        // The component is assigned before viewModelFactory, and both are set only after every
        // source has been wired.
        component = componentProvider.createComponent()
        // The cast throws if ViewModelFactory does not implement ViewModelSupport.Factory.
        viewModelFactory = viewModelFactorySource.get() as ViewModelSupport.Factory
    }

}
