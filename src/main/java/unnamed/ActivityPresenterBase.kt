package unnamed

import android.app.Activity
import kotlin.reflect.KClass

/** Starts activity [A] with its input [I]; the activity gives back no value. */
abstract class ActivityPresenterBase<A : Activity, I : ActivityContract.ArgsContract>(activityClass: KClass<A>) :
    ActivityContract<A, I, ActivityContract.ResultContract.EmptyResult>(activityClass, ActivityContract.ResultContract.EmptyResult::class)

/** Starts activity [A] with its input [I] and no result (the account screen's account pages). */
class StartActivityContract<A : Activity, I : ActivityContract.ArgsContract>(activityClass: KClass<A>) : ActivityPresenterBase<A, I>(activityClass)
