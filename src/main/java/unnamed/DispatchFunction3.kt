package unnamed

import com.dalnezo.app.android.core.domain.account.AccountState
import com.dalnezo.app.android.core.domain.documents.storage.database.StorageDao
import com.dalnezo.app.android.core.domain.documents.storage.database.StorageStatements
import com.dalnezo.app.android.home.HomeActivity
import com.dalnezo.app.android.home.HomeIntentHandler

import java.io.File

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Several single-argument callbacks in one class; [kind] selects the one that runs.
 */
class DispatchFunction3(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Each branch casts first, second and p1 to the types that kind expects; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val file = p1 as File
            val entry = second as DocumentEntry
            val update = FileUpdate(0, file, entry)
            WorkflowActions.create(first as DocumentWorkflow, update)
        }
        1 -> {
            val scope = p1 as Placeable.PlacementScope
            val offset = second as DragOffset
            // Moves the placeable by 30% of the drag, with y inverted; for example a drag of (100,
            // 50) places it at (30, -15).
            val x = (offset.x * 0.3f).toInt()
            val y = (-offset.y * 0.3f).toInt()
            Placeable.PlacementScope.g(scope, first as Placeable, x, y)
            Unit
        }
        2 -> {
            // Handles the launch intent on a new background scope, then keeps handling intents
            // that arrive later.
            val scope = CoroutineScope(Dispatchers.Default)
            val activity = first as HomeActivity
            val intent = activity.intent
            val router = second as IntentRouter
            scope.launch(block = HomeIntentHandler(activity, intent, router, null))
            val listener = NewIntentListener(scope, activity, router)
            activity.addOnNewIntentListener(listener)
            // Returns an object that removes the listener again, so the caller controls when it is
            // unregistered.
            NewIntentListenerRemoval(activity, listener)
        }
        3 -> {
            val connection = p1 as DatabaseConnection
            val statementRunner = (first as StorageDao).statementRunner
            val key = second as String
            statementRunner.run(connection, StorageStatements.Delete(key))
            Unit
        }
        4 -> {
            val updater = p1 as StateAction.Updater
            val filterStore = (first as FilterWorkflow).filterStore
            val event = second as FilterSelected
            // Remembers the chosen filter name before the state update.
            filterStore.put(event.image.filter.name, "current_filter_key")
            updater.state = FilterState(event.image, event.applied)
            Unit
        }
        5 -> {
            val cameraOutput = p1 as CameraOutput
            val props = second as CaptureProps
            val workflow = first as ScanCaptureWorkflow
            WorkflowActions.create(workflow, CameraOutputAction(cameraOutput, workflow, props))
        }
        else -> {
            // A null state falls to the else branch and shows no badge.
            val state = p1 as AccountState?
            val badge: AccountBadge = when (state) {
                is AccountState.SignedOut -> AccountBadge.None
                is AccountState.Subscribed.Paid -> when (state.plan.ordinal) {
                    // Relies on the declaration order of plan values; reordering them changes the
                    // badge shown.
                    0 -> AccountBadge.Member.Paid.Basic
                    1 -> AccountBadge.Member.Paid.Plus
                    2 -> AccountBadge.Member.Paid.Premium
                    else -> throw NoWhenBranchMatchedException()
                }
                is AccountState.Subscribed.Trial -> AccountBadge.Member.Trial.Active
                is AccountState.Anonymous -> AccountBadge.Anonymous
                is AccountState.Team -> AccountBadge.Team
                is AccountState.Expired -> AccountBadge.Expired
                else -> AccountBadge.None
            }
            (second as BadgeState).value = badge
            Unit
        }
    }
}
