package io.gallero.sdk.ui.view.edit

import android.annotation.SuppressLint
import android.os.Bundle
import io.gallero.sdk.GalleroSdkInitializer
import unnamed.ActivityScope
import unnamed.BaseActivity
import unnamed.ComponentBuilder
import unnamed.PageParcel
import unnamed.PageParcelWrapper
import unnamed.UiModule
import unnamed.ViewModelModule
import unnamed.lazyFast

internal class CroppingActivity : BaseActivity() {
    private val sdkUIComponent by lazyFast {
        GalleroSdkInitializer(application).appComponent.getSdkUiComponent()
    }

    override val cropState = ActivityScope(18)

    override fun readCustomConfiguration() {
        // When the bundle or its "page" entry is missing, parcel is null and nothing below runs,
        // so the config, UI component and dependencies stay unset.
        val parcel =
            intent.getBundleExtra("CUSTOM_CONFIGURATION")?.getParcelable<PageParcel?>("page")
        parcel?.let { page ->
            val parcelWrapper = PageParcelWrapper(page)
            with(sdkUIComponent) {
                // Inside with(), this is sdkUIComponent, passed as the parent for the new
                // component.
                val component = ComponentBuilder(UiModule(14), parcelWrapper, ViewModelModule(14), this)
                sdkConfig = configuration
                uiComponent = component.componentProvider.get()
                sdkDependencies = dependencies
            }
        }
    }

    /**
     * The lint warning is suppressed because super.onCreate is not called here; setupActivity has
     * to take over that setup.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        setupActivity(savedInstanceState)
    }
}
