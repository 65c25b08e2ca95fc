/*
 * Gives an activity its Hilt-style component and its creation-extras holder, both kept for the
 * life of this store.
 */
package unnamed

import android.app.Activity
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The activity-level component of an injected activity: its injector, built once from the app's
 * component, and the holder of the activity's view-model creation extras.
 */
class ActivityComponentStore(private val activity: Activity) {
    /**
     * Built on first request. The casts fail if the application is not a GeneratedComponentManager
     * or its component is not an AppComponent2.
     */
    private val injector by lazy {
        val app = activity.application as GeneratedComponentManager<*>
        (app.generatedComponent() as AppComponent2).activityInjector(activity)
    }
    /**
     * Created together with the store, so every call to extrasHolder returns this same instance.
     */
    private val extrasHolder = CreationExtrasHolder()

    fun generatedComponent(): Any = injector

    fun extrasHolder(): CreationExtrasHolder = extrasHolder
}
