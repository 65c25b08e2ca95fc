package io.gallero.sdk.ui.view.genericdocument

import android.annotation.SuppressLint
import android.os.Bundle

import io.gallero.sdk.c

import java.util.AbstractMap

import unnamed.ActivityScope
import unnamed.BaseGenericDocumentRecognizerActivity
import unnamed.CachingProvider
import unnamed.CameraDependencyProvider
import unnamed.CameraViewModelFactory
import unnamed.DependencyAdapter
import unnamed.DocumentRecognizerFactory
import unnamed.DocumentResultViewModel
import unnamed.GenericDocumentCameraViewModel
import unnamed.LazyFactory
import unnamed.ProviderMap
import unnamed.ProviderWrapper
import unnamed.RecognizerModule
import unnamed.ResultDependencyProvider
import unnamed.ResultStorageFactory
import unnamed.ResultViewModelFactory
import unnamed.ResultViewModelModule
import unnamed.SdkInstanceFactory
import unnamed.SdkUIComponent
import unnamed.SdkUIComponentImpl
import unnamed.SharedViewModel
import unnamed.SharedViewModelFactory
import unnamed.StorageDependencyProvider
import unnamed.ViewModelFactoryBuilder
import unnamed.ViewModelFactoryModule
import unnamed.ViewModelSource

/**
 * Builds its dependency graph in initComponents, then hands screen setup to the base class.
 */
class GenericDocumentRecognizerActivity : BaseGenericDocumentRecognizerActivity() {

    /**
     * Created lazily, so the SDK component is built on first access to value and not when the
     * activity is constructed.
     */
    val sdkUIComponent = LazyFactory.create {
        c(application)
        val sdkComponent = c.a
        SdkUIComponentImpl(sdkComponent)
    }
    val uiConfig: ActivityScope = ActivityScope(18)

    override fun getUiConfig(): ActivityScope {
        return uiConfig
    }

    override fun initComponents() {
        val appProvider = sdkUIComponent.value as SdkUIComponent
        val recognizerModule = RecognizerModule(6)
        val factoryModule = ViewModelFactoryModule(14)
        val resultModule = ResultViewModelModule(13)
        val cameraDependency = CameraDependencyProvider(appProvider)
        // Every provider is wrapped in CachingProvider, so each factory's result is shared by all
        // its dependents, not rebuilt for each one.
        val sdkInstanceProvider = CachingProvider.of(ProviderWrapper.wrap(SdkInstanceFactory(recognizerModule, cameraDependency)))
        val recognizerProvider = CachingProvider.of(ProviderWrapper.wrap(DocumentRecognizerFactory(recognizerModule, sdkInstanceProvider)))
        val cameraViewModelProvider = CachingProvider.of(ProviderWrapper.wrap(CameraViewModelFactory(recognizerModule, recognizerProvider, sdkInstanceProvider)))
        val resultDependency = ResultDependencyProvider(appProvider)
        val resultStorageProvider = CachingProvider.of(ProviderWrapper.wrap(ResultStorageFactory(recognizerModule, resultDependency)))
        val resultViewModelProvider = CachingProvider.of(ProviderWrapper.wrap(ResultViewModelFactory(recognizerModule, recognizerProvider, resultStorageProvider)))
        val storageDependency = StorageDependencyProvider(appProvider)
        val storageAdapter = DependencyAdapter(storageDependency, 0)
        val sharedViewModelProvider = CachingProvider.of(ProviderWrapper.wrap(SharedViewModelFactory(resultModule, storageAdapter)))

        // View model providers keyed by their view model class.
        val mapBuilder = ProviderMap.Builder<Any, Any>(3)
        val cameraViewModelEntry = ProviderWrapper.wrap(cameraViewModelProvider)
        val entries = mapBuilder.entries as AbstractMap<Any, Any>
        entries.put(GenericDocumentCameraViewModel::class.java, cameraViewModelEntry)
        entries.put(DocumentResultViewModel::class.java, ProviderWrapper.wrap(resultViewModelProvider))
        entries.put(SharedViewModel::class.java, ProviderWrapper.wrap(sharedViewModelProvider))
        val providerMap = mapBuilder.build()
        // Looks up view models by class in providerMap; a class not put there has no provider.
        val viewModelFactoryProvider = CachingProvider.of(ProviderWrapper.wrap(ViewModelFactoryBuilder(factoryModule, providerMap)))
        // The camera view model comes from appProvider, not from cameraViewModelProvider, so it
        // may be a different instance from the one the factory map hands out.
        this.cameraViewModel = appProvider.provideCameraViewModel()
        this.viewModelFactory = viewModelFactoryProvider.get() as ViewModelSource.Factory
    }

    /**
     * Does not call super.onCreate; setUpScreen is expected to take care of what the superclass
     * requires.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        this.setUpScreen(savedInstanceState)
    }
}
