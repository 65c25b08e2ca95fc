package unnamed

import android.app.Activity
import kotlin.reflect.KClass

/** What the app's parts declare to the messaging service: the screens during which in-app messages wait. */
class ModuleRegistry(val deferredMessageActivities: List<KClass<out Activity>>)
