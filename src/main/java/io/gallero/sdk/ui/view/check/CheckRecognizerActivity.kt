package io.gallero.sdk.ui.view.check

import android.annotation.SuppressLint
import android.os.Bundle

import unnamed.DoubleCheck
import dagger.internal.MapProviderFactory
import unnamed.Provider

import unnamed.ActivityScope
import unnamed.CheckCameraViewModel
import unnamed.CheckCameraViewModelFactory
import unnamed.CheckModule
import unnamed.CheckModuleFactory
import unnamed.CheckRecognizerFactory
import unnamed.CheckRecognizerModule
import unnamed.CheckUiModule
import unnamed.CheckUtilsModule
import unnamed.DependencyFactory
import unnamed.CheckRecognizerActivity as LocalizedActivity
import unnamed.SdkCameraProvider
import unnamed.SdkRepositoryProvider
import unnamed.SdkScannerProvider
import unnamed.SdkStorageProvider
import unnamed.SdkUIComponent
import unnamed.SdkUIComponentImpl
import unnamed.SdkUseCaseProvider
import unnamed.ViewModelFactoryModule
import unnamed.ViewModelFactoryProvider

class CheckRecognizerActivity : LocalizedActivity() {

    private val sdkUIComponent: SdkUIComponent by lazy {
        val application = application
        // The SDK component is built from the application on first access only, because the
        // property is lazy.
        io.gallero.sdk.c(application)
        val sdkComponent = io.gallero.sdk.c.a
        SdkUIComponentImpl(sdkComponent)
    }

    private val componentScope = ActivityScope(18)

    override fun getActivityScope(): ActivityScope {
        return componentScope
    }

    override fun injectDependencies() {
        val uiComponent = sdkUIComponent
        val checkRecognizerModule = CheckRecognizerModule(7)
        val viewModelFactoryModule = ViewModelFactoryModule(14)
        val checkUiModule = CheckUiModule(13)
        val checkUtilsModule = CheckUtilsModule(14)
        val sdkCameraProvider = SdkCameraProvider(uiComponent, 0)
        val sdkRepositoryProvider = SdkRepositoryProvider(uiComponent, 0)
        val sdkScannerProvider = SdkScannerProvider(uiComponent)
        val checkUtilsFactory = DependencyFactory(checkUtilsModule, 1)
        val sdkStorageProvider = SdkStorageProvider(uiComponent, 0)
        // DoubleCheck makes the provider return one cached instance, so one recognizer is shared
        // by everything that asks for it.
        val checkRecognizerProvider = DoubleCheck.provider(
            CheckRecognizerFactory(checkRecognizerModule, sdkStorageProvider)
        )
        val checkCameraViewModelProvider = DoubleCheck.provider(
            CheckCameraViewModelFactory(
                checkRecognizerModule,
                sdkCameraProvider,
                sdkRepositoryProvider,
                sdkScannerProvider,
                checkUtilsFactory,
                checkRecognizerProvider
            )
        )
        val sdkUseCaseProvider = SdkUseCaseProvider(uiComponent)
        val useCaseFactory = DependencyFactory(sdkUseCaseProvider, 0)
        val checkModuleProvider = DoubleCheck.provider(CheckModuleFactory(checkUiModule, useCaseFactory))

        // view model providers by view model class
        @Suppress("UNCHECKED_CAST")
        val viewModelProviders = MapProviderFactory.builder<Class<*>, Any>(2)
            .put(CheckCameraViewModel::class.java, checkCameraViewModelProvider as Provider<Any>)
            .put(CheckModule::class.java, checkModuleProvider as Provider<Any>)
            .build()
        val viewModelFactoryProvider = DoubleCheck.provider(
            ViewModelFactoryProvider(viewModelFactoryModule, viewModelProviders)
        )
        // Both fields are assigned here and are expected to be set by the time onCreateActivity
        // runs.
        resourcesProvider = uiComponent.resourcesProvider()
        viewModelFactory = viewModelFactoryProvider.get()
    }

    /**
     * onCreateActivity stands in for the superclass onCreate call, so the missing-super-call lint
     * is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateActivity(savedInstanceState)
    }
}
