package unnamed

import android.app.Activity
import android.os.Parcelable
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize

/** Starts [activityClass] with one argument and reads its [resultClass] result. */
class ActivityLaunchContract<A : Activity, O : ActivityContract.ResultContract>(activityClass: KClass<A>, resultClass: KClass<O>) :
    ActivityContract<A, ActivityLaunchInput, O>(activityClass, resultClass)

/** The one argument an activity is started with. */
@Parcelize
data class ActivityLaunchInput(val value: Parcelable) : ActivityContract.ArgsContract

/** The arguments that the activity was started with ([ActivityContract.createIntent] puts them under "nav_args"). */
fun <T : ActivityContract.ArgsContract> Activity.activityArgs(): Lazy<T> =
    @Suppress("DEPRECATION")
    lazy { intent.getParcelableExtra<T>("nav_args")!! }
