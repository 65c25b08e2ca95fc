package unnamed

import android.app.Activity
import kotlin.reflect.KClass

/**
 * Base for launchers whose contract always yields EmptyResult, so only arguments vary.
 */
abstract class ActivityLauncherBase<A : Activity, I : ActivityContract.Args>(
    activityClass: KClass<A>,
) :  ActivityContract<A, I, ActivityContract.ResultContract.EmptyResult>(activityClass, ActivityContract.ResultContract.EmptyResult::class)
