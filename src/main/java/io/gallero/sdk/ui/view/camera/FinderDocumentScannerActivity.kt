package io.gallero.sdk.ui.view.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.GalleroSdkInitializer
import unnamed.ActivityInjector
import unnamed.BaseFinderDocumentScannerActivity
import unnamed.CameraPermissionModule
import unnamed.CameraPermissionState
import unnamed.CameraPermissionStateFactory
import unnamed.ComponentProvider
import unnamed.DocumentScannerCameraViewModel
import unnamed.FinderCameraGetter
import unnamed.FinderDocumentScannerCameraModule
import unnamed.FinderForwardedGetter
import unnamed.FinderIndexedGetter
import unnamed.FinderModuleGetter
import unnamed.FinderPermissionGetter
import unnamed.FinderWrappedGetter
import unnamed.ForwardingFactory
import unnamed.IndexedFactory
import unnamed.InstanceSource
import unnamed.LinkedMapSupplier
import unnamed.MemoizingProvider
import unnamed.ScanDependenciesProvider
import unnamed.SelectableFactory
import unnamed.SharedModule
import unnamed.SnapEvent
import unnamed.SourceAdapters
import unnamed.SwitchingFactory
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryModule
import unnamed.ViewModelSupport
import unnamed.WrappingFactory

class FinderDocumentScannerActivity : BaseFinderDocumentScannerActivity() {

    // Never read; only its lazy delegate is created.
    private val cp by lazy {
        // The SDK is initialised before appComponent is read.
        GalleroSdkInitializer(this.application)
        ComponentProvider(GalleroSdkInitializer.appComponent)
    }

    override val injector = ActivityInjector(18)

    // Builds the screen's providers, then sets the component and the view-model factory.
    override fun initDependencies() {
        // The SDK is initialised first, so that appComponent is ready for componentProvider.
        GalleroSdkInitializer(application)
        val sdkComponent = GalleroSdkInitializer.appComponent

        val componentProvider = ComponentProvider(sdkComponent)

        // The Finder screen uses its own camera module, and this provider builds the
        // DocumentScannerCameraViewModel it registers.
        val cameraModule = FinderDocumentScannerCameraModule(9)
        val viewModelFactoryModule = ViewModelFactoryModule(14)
        val cameraPermissionModule = CameraPermissionModule(13)
        val sharedModule = SharedModule(14)
        val cameraGetter = FinderCameraGetter(componentProvider)
        val moduleGetter = FinderModuleGetter(componentProvider)
        val selectableFactory = SelectableFactory(moduleGetter, 1)
        val wrappedGetter = FinderWrappedGetter(componentProvider)
        val wrappingFactory = WrappingFactory(wrappedGetter)
        val indexedGetter = FinderIndexedGetter(componentProvider)
        val indexedFactory = IndexedFactory(indexedGetter, 2)
        val forwardedGetter = FinderForwardedGetter(componentProvider)
        val forwardingFactory = ForwardingFactory(forwardedGetter)
        val sharedFactory = SwitchingFactory(sharedModule, 1)
        val cameraViewModelSource = MemoizingProvider.of(
                SourceAdapters.wrap(
                        ScanDependenciesProvider(
                                cameraModule,
                                cameraGetter,
                                selectableFactory,
                                wrappingFactory,
                                indexedFactory,
                                forwardingFactory,
                                sharedFactory
                        )
                )
        )
        val permissionGetter = FinderPermissionGetter(componentProvider)
        val permissionFactory = SwitchingFactory(permissionGetter, 0)
        val cameraPermissionSource = MemoizingProvider.of(
                SourceAdapters.wrap(CameraPermissionStateFactory(cameraPermissionModule, permissionFactory))
        )
        // The capacity of 2 matches the two entries below.
        val mapBuilder = LinkedMapSupplier.Builder<Class<*>, InstanceSource<*>>(2)
        val wrappedCameraViewModelSource = SourceAdapters.wrap(cameraViewModelSource)
        val providers = mapBuilder.map
        // The Finder screen registers under the same DocumentScannerCameraViewModel key as the
        // plain document scanner.
        providers[DocumentScannerCameraViewModel::class.java] = wrappedCameraViewModelSource
        providers[CameraPermissionState::class.java] = SourceAdapters.wrap(cameraPermissionSource)
        val viewModelMap = mapBuilder.build()
        val viewModelFactorySource = MemoizingProvider.of(
                SourceAdapters.wrap(ViewModelFactory(viewModelFactoryModule, viewModelMap))
        )

        component = componentProvider.createComponent()
        viewModelFactory = viewModelFactorySource.get() as ViewModelSupport.Factory
    }

    /**
     * Only the flash state is returned with the pages; this screen has no multi-page or auto-snap
     * toggles.
     */
    override fun onCaptureResult(closeSnapping: SnapEvent.CloseSnapping) {
        val resultIntent = Intent().apply {
            putExtra("rtuResult", closeSnapping.snappedPages.toTypedArray())
            putExtra("rtuSettings", FinderDocumentScannerSettings(
                flashEnabled = closeSnapping.flashEnabled
            ))
        }
        this.setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * onCreateInternal replaces the super call entirely.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateInternal(savedInstanceState)
    }

    data class FinderDocumentScannerSettings(
            val flashEnabled: Boolean
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FinderDocumentScannerSettings> = FinderSettingsCreator()
        }

        override fun describeContents() = 0

        /**
         * Only one int is written, so createFromParcel reads exactly one.
         */
        final override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (flashEnabled) 1 else 0)
        }

        class FinderSettingsCreator : Parcelable.Creator<FinderDocumentScannerSettings> {
            override fun createFromParcel(parcel: Parcel): FinderDocumentScannerSettings {
                // Any nonzero int is read as true.
                return FinderDocumentScannerSettings(
                        flashEnabled = parcel.readInt() != 0
                )
            }


            override fun newArray(size: Int) = arrayOfNulls<FinderDocumentScannerSettings>(size)
        }
    }
}
