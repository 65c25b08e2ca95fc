package io.gallero.sdk.ui.view.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.GalleroSdkInitializer
import unnamed.ActivityInjector
import unnamed.BaseDocumentScannerActivity
import unnamed.CameraPermissionModule
import unnamed.CameraPermissionState
import unnamed.CameraPermissionStateFactory
import unnamed.CapturePageProvider
import unnamed.ComponentProvider
import unnamed.DocumentCameraGetter
import unnamed.DocumentForwardedGetter
import unnamed.DocumentIndexedGetter
import unnamed.DocumentModuleGetter
import unnamed.DocumentPermissionGetter
import unnamed.DocumentScannerCameraModule
import unnamed.DocumentScannerCameraViewModel
import unnamed.DocumentWrappedGetter
import unnamed.ForwardingFactory
import unnamed.IndexedFactory
import unnamed.InstanceSource
import unnamed.LinkedMapSupplier
import unnamed.MemoizingProvider
import unnamed.SelectableFactory
import unnamed.SharedModule
import unnamed.SnapEvent
import unnamed.SourceAdapters
import unnamed.SwitchingFactory
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryModule
import unnamed.ViewModelSupport
import unnamed.WrappingFactory

class DocumentScannerActivity : BaseDocumentScannerActivity() {

    // Never read; only its lazy delegate is created.
    private val cp by lazy {
        // The SDK is initialised before appComponent is read.
        GalleroSdkInitializer(this.application)
        ComponentProvider(GalleroSdkInitializer.appComponent)
    }

    override val injector = ActivityInjector(18)

    // Builds the screen's providers, then sets the component and the view-model factory.
    override fun initDependencies() {
        // The SDK is initialised first, because the getters below read appComponent through
        // componentProvider.
        GalleroSdkInitializer(application)
        val sdkComponent = GalleroSdkInitializer.appComponent

        val componentProvider = ComponentProvider(sdkComponent)

        val cameraModule = DocumentScannerCameraModule(16)
        val viewModelFactoryModule = ViewModelFactoryModule(14)
        val cameraPermissionModule = CameraPermissionModule(13)
        val sharedModule = SharedModule(14)
        val cameraGetter = DocumentCameraGetter(componentProvider, 0)
        val moduleGetter = DocumentModuleGetter(componentProvider)
        // SelectableFactory takes 1 here, but 0 in the batch screen; these arguments are passed as
        // given.
        val selectableFactory = SelectableFactory(moduleGetter, 1)
        val wrappedGetter = DocumentWrappedGetter(componentProvider)
        val wrappingFactory = WrappingFactory(wrappedGetter)
        val indexedGetter = DocumentIndexedGetter(componentProvider)
        val indexedFactory = IndexedFactory(indexedGetter, 2)
        val forwardedGetter = DocumentForwardedGetter(componentProvider)
        val forwardingFactory = ForwardingFactory(forwardedGetter)
        val sharedFactory = SwitchingFactory(sharedModule, 1)
        // The provider is memoized so the camera view model is built at most once per factory.
        val cameraViewModelSource = MemoizingProvider.of(
                SourceAdapters.wrap(
                        CapturePageProvider(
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
        val permissionGetter = DocumentPermissionGetter(componentProvider)
        val permissionFactory = SwitchingFactory(permissionGetter, 0)
        val cameraPermissionSource = MemoizingProvider.of(
                SourceAdapters.wrap(CameraPermissionStateFactory(cameraPermissionModule, permissionFactory))
        )
        // The capacity of 2 matches the two entries registered below.
        val mapBuilder = LinkedMapSupplier.Builder<Class<*>, InstanceSource<*>>(2)
        val wrappedCameraViewModelSource = SourceAdapters.wrap(cameraViewModelSource)
        val providers = mapBuilder.map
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
     * The result carries the snapped pages under "rtuResult" and the toggle states under
     * "rtuSettings", then closes the screen.
     */
    override fun onCaptureResult(closeSnapping: SnapEvent.CloseSnapping) {
        val resultIntent = Intent().apply {
            // The pages are converted to an array because Intent extras take arrays rather than a
            // List.
            putExtra("rtuResult", closeSnapping.snappedPages.toTypedArray())
            putExtra("rtuSettings", DocumentScannerSettings(
                flashEnabled = closeSnapping.flashEnabled,
                multiPageEnabled = closeSnapping.multiPageEnabled,
                autoSnappingEnabled = closeSnapping.autoSnappingEnabled,
            ))
        }
        this.setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Creation is delegated entirely to onCreateInternal; super.onCreate is not called here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateInternal(savedInstanceState)
    }

    data class DocumentScannerSettings(
            val flashEnabled: Boolean,
            val multiPageEnabled: Boolean,
            val autoSnappingEnabled: Boolean,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocumentScannerSettings> = SettingsCreator()
        }

        override fun describeContents() = 0

        /**
         * Booleans are written as ints, 1 or 0. The read order in createFromParcel must match this
         * write order exactly.
         */
        final override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (flashEnabled) 1 else 0)
            out.writeInt(if (multiPageEnabled) 1 else 0)
            out.writeInt(if (autoSnappingEnabled) 1 else 0)
        }

        class SettingsCreator : Parcelable.Creator<DocumentScannerSettings> {
            override fun createFromParcel(parcel: Parcel): DocumentScannerSettings {
                // Any nonzero value is read as true. The fields are read in the same order they
                // were written: flash, multi-page, auto-snapping.
                return DocumentScannerSettings(
                        flashEnabled = parcel.readInt() != 0,
                        multiPageEnabled = parcel.readInt() != 0,
                        autoSnappingEnabled = parcel.readInt() != 0,
                )
            }


            /**
             * The array is nullable because Parcelable.Creator requires newArray to return
             * unfilled slots.
             */
            override fun newArray(size: Int) = arrayOfNulls<DocumentScannerSettings>(size)
        }
    }
}
