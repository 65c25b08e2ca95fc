package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize

// Loading this contract as a starting point for an activity forces the developer to explicitly
// declare what inputs and outputs the called activity needs/provides.
abstract class ActivityContract<A : Activity, I : ActivityContract.ArgsContract, O : ActivityContract.ResultContract>(
    // needed to create an Intent for newly launched Activity based on the passed in class
    val activityClass: KClass<A>,
    // compared against EmptyResult when the result carries no value
    val resultClass: KClass<O>,
) : IntentResultContract<I, O>() {

    // The Parcelized object is supported automatically by the @Parcelize annotation.
    interface ArgsContract : Parcelable {
        // Input for activities that take no arguments.
        @Parcelize
        object NoArgs: ArgsContract
    }

    interface ResultContract : Parcelable {
        /**
         * The result is stored under "nav_result", the same key getResult reads, so the two must
         * stay in step.
         */
        fun getIntent(): Intent = Intent().putExtra("nav_result", this)

        // Result for activities that return no values.
        @Parcelize
        object EmptyResult: ResultContract
    }

    // the declared [I]nput is passed in and used when composing the [Intent]
    final override fun createIntent(context: Context, input: I): Intent {
        // Arguments go under "nav_args"; the launched activity has to read that same key.
        return Intent(context, activityClass.java).putExtra("nav_args", input)
    }

    // the declared [O]output is parsed out of the result
    final override fun getResult(intent: Intent?, resultCode: Int): O? = when (resultCode) {
        // Any code other than RESULT_OK, cancel included, yields null.
        Activity.RESULT_OK -> {
            when {
                // With no result intent, only a contract declaring EmptyResult gets a value; any
                // other result class gets null.
                intent == null -> if (resultClass == ResultContract.EmptyResult::class) {
                    ResultContract.EmptyResult as O
                } else null
                else -> intent.getParcelableExtra("nav_result") ?: if (resultClass == ResultContract.EmptyResult::class) {
                    ResultContract.EmptyResult as O
                } else null
            }
        }
        else -> null
    }
}
