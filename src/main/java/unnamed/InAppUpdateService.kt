/*
 * Bridges the store's callback-based update API into coroutines. checkForUpdate completes a
 * CompletableDeferred from the info task's success or failure listener, turning the store's info
 * into an Update. installUpdate runs that same check again and, only for an available update,
 * awaits the immediate full-screen flow.
 */
package unnamed

import androidx.activity.ComponentActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.tasks.await

/** Asks the store whether a newer version of the app is out, and installs it. */
class InAppUpdateService(private val appUpdateManager: AppUpdateManager) {

    /** Null when no update is available; fails when the store can't be asked. */
    fun checkForUpdate(): Deferred<Update?> {
        // Completed once by whichever listener fires; a failure rethrows in whoever awaits it.
        val result = CompletableDeferred<Update?>()
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                result.complete(
                    if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) null
                    else Update.Available(
                        // The store's priority runs from 0 to 5; the top two make the update mandatory.
                        if (info.updatePriority() >= MANDATORY_PRIORITY && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            // E.g. priority 4 with immediate updates allowed gives MANDATORY,
                            // while priority 5 without them stays OPTIONAL.
                            Update.Available.Priority.MANDATORY
                        } else {
                            Update.Available.Priority.OPTIONAL
                        },
                        info,
                    )
                )
            }
            .addOnFailureListener { result.completeExceptionally(it) }
        return result
    }

    /** Starts the store's full-screen update flow when an update is available. */
    suspend fun installUpdate(activity: ComponentActivity) {
        // A null check returns here without starting a flow, and a failed check throws from await.
        val update = checkForUpdate().await() as? Update.Available ?: return
        appUpdateManager.startUpdateFlow(update.info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)).await()
    }

    private companion object {
        /**
         * Priorities 4 and 5 reach this threshold.
         */
        const val MANDATORY_PRIORITY = 4
    }
}
