package io.gallero.sdk.ui.view.multiple_objects

import android.annotation.SuppressLint
import android.os.Bundle
import java.io.Serializable
import unnamed.CallbackHolderProvider
import unnamed.MultipleObjectsDetectorFragment
import unnamed.MultipleObjectsViewModel
import unnamed.GalleroBaseActivity
import unnamed.GalleroCallbackHolder
import unnamed.GalleroCallbackHolderImpl
import unnamed.GalleroDetectorFragment
import unnamed.ViewModelFactoryImpl
import unnamed.ViewModelInitializer

/**
 * An activity that needs to expose an instance of a [MultipleObjectsViewModel]
 */
class MultipleObjectsDetectorActivity : GalleroBaseActivity(), CallbackHolderProvider {
    override val viewModel: MultipleObjectsViewModel by lazy {
        // The initializer is created before its shared factory is read
        ViewModelInitializer(application)
        ViewModelFactoryImpl(ViewModelInitializer.factory!!)
    }

    /**
     * The base class's initializeGallero takes over setup, so super.onCreate is not called here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.initializeGallero(savedInstanceState)
    }

    private val galleroCallbackHolder = GalleroCallbackHolderImpl()
    /**
     * The same holder instance is returned for the activity's lifetime.
     */
    override val callbackHolder: GalleroCallbackHolder
        get() = galleroCallbackHolder

    /**
     * The fragment gets the configuration map as-is, and the detector reads its settings from it.
     */
    override fun createFragment(configurationMap: Map<String, Serializable>): GalleroDetectorFragment = MultipleObjectsDetectorFragment.create(configurationMap)
}
