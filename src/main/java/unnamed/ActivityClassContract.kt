/*
 * Adapts an activity class to the Activity Result API. The caller launches with an ArgsContract
 * and gets back a typed result, or null.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import kotlin.reflect.KClass

/**
 * Launches [activityClass] with its arguments under "nav_args" and reads the [resultClass] it
 * sets under "nav_result" (ActivityContract's keys); a cancelled activity gives null.
 */
open class ActivityClassContract<A : Activity, O : ActivityContract.ResultContract>(
    private val activityClass: KClass<A>,
    private val resultClass: KClass<O>,
) : ActivityResultContract<ActivityContract.ArgsContract, O?>() {

    /**
     * The whole ArgsContract is put as one Parcelable extra, so the started activity must read the
     * same key to get it back.
     */
    override fun createIntent(context: Context, input: ActivityContract.ArgsContract): Intent =
        Intent(context, activityClass.java).putExtra("nav_args", input)

    /**
     * Any code other than RESULT_OK gives null, even when the activity attached a result intent. A
     * RESULT_OK with no intent or no extra also gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): O? =
        if (resultCode == Activity.RESULT_OK) {
            // The cast throws ClassCastException if the activity returned a different
            // ResultContract type than resultClass.
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<ActivityContract.ResultContract>("nav_result")?.let { resultClass.javaObjectType.cast(it) }
        } else null
}
