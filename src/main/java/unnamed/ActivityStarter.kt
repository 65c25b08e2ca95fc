/*
 * Lets an activity's companion expose a ready contract for launching it. The activity can then
 * read back, under the same key, what it was launched with.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import kotlin.reflect.KClass

/**
 * An activity's companion: the [contract] that starts it with its arguments ([I], under "nav_args").
 */
open class ActivityStarter<A : Activity, I : ActivityContract.ArgsContract>(activityClass: KClass<A>) {
    /**
     * Built once per starter, as an anonymous subclass of ActivityContract. Its result type is
     * EmptyResult, so a caller learns only whether the activity ended with RESULT_OK, not any
     * value.
     */
    val contract: ActivityContract<A, I, ActivityContract.ResultContract.EmptyResult> =
        object : ActivityContract<A, I, ActivityContract.ResultContract.EmptyResult>(
            activityClass,
            ActivityContract.ResultContract.EmptyResult::class,
        ) {}
}

/** The arguments that the activity was started with (see [ActivityContract.createIntent]), if any. */
@Suppress("DEPRECATION")
fun <I : ActivityContract.ArgsContract> readActivityParams(intent: Intent): I? = intent.getParcelableExtra("nav_args")
