package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.io.Serializable

abstract class IntentResultContract<I, O> : ActivityResultContract<I, O>() {

    /**
     * Defaults to null, so every call goes through createIntent unless a subclass supplies a ready
     * result.
     */
    open fun parseResult(context: Context, input: I): Output<O>? = null

    abstract override fun createIntent(context: Context, input: I): Intent

    abstract fun getResult(intent: Intent?, resultCode: Int): O?

    /** The activity result registry reads the result here: it is [getResult]'s. */
    @Suppress("UNCHECKED_CAST")
    final override fun parseResult(resultCode: Int, intent: Intent?): O = getResult(intent, resultCode) as O

    class Output<T>(
        @JvmField
        val value: Serializable
    )
}
