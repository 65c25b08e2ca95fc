/*
 * Adapts the app's IntentResultContract to an AndroidX ActivityResultContract with a nullable
 * output, and registers it with the composition's result registry.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** A launcher for [contract] in the current composition; [onResult] gets the result, null when there is none. */
@Composable
fun <I, O> rememberActivityLauncher(contract: IntentResultContract<I, O>, onResult: (O?) -> Unit): ManagedActivityResultLauncher<I, O?> {
    // Keyed on contract, so the same wrapper is reused across recompositions until another
    // contract is passed.
    val activityContract = remember(contract) {
        object : ActivityResultContract<I, O?>() {
            override fun createIntent(context: Context, input: I): Intent = contract.createIntent(context, input)

            /**
             * getResult takes the intent first and the code second; its null result reaches
             * onResult unchanged.
             */
            override fun parseResult(resultCode: Int, intent: Intent?): O? = contract.getResult(intent, resultCode)
        }
    }
    return rememberLauncherForActivityResult(activityContract, onResult)
}
