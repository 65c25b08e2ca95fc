package unnamed

import android.content.Context
import android.content.Intent
import java.io.Serializable

abstract class IntentResultContract<I, O> {

    /**
     * Defaults to null, so every call goes through createIntent unless a subclass supplies a ready
     * result.
     */
    open fun parseResult(context: Context, input: I): Output<O>? = null

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun getResult(intent: Intent?, resultCode: Int): O?

    class Output<T>(
        @JvmField
        val value: Serializable
    )
}
