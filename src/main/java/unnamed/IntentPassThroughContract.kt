package unnamed

import android.content.Context
import android.content.Intent

/**
 * Launches the input Intent unchanged and returns the reply Intent, possibly null, with its code.
 */
internal class IntentPassThroughContract : IntentResultContract<Intent, SynchronousResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun getResult(intentOrNull: Intent?, resultCode: Int) =
        SynchronousResult(intentOrNull, resultCode)
}
