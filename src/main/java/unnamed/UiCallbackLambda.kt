package unnamed

import android.app.AlertDialog
import com.dalnezo.app.android.R
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.home.HomeActivity

class UiCallbackLambda(private val ctx: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(any: Any?): Any? {
        // Kind selects the behaviour and the casts below assume the matching ctx and argument
        // types, otherwise they throw ClassCastException.
        when (kind) {
            0 -> {
                val host = ctx as EffectHost
                return DisposableAction(host, 1)
            }
            1 -> {
                val scope = any as StateReducer.Scope
                // Schedules the deferred action as an effect instead of running it during the
                // reduce.
                scope.effect(DeferredAction((ctx as ScreenStateData).target, 0))
                return Unit
            }
            2 -> {
                (ctx as TransferState).hasFailed = true
                return Unit
            }
            3 -> {
                val value = any as Int
                // The view is null when none is attached, and then the value change is dropped.
                val view: EditorView? =
                    ((ctx as EditorActivity).editorPresenter() as EditorPresenter).attachedView() as EditorViewImpl?
                view?.onValueChanged(value)
                return Unit
            }
            4 -> {
                val progress = any as Float
                (ctx as ProgressSink).onProgress(progress, null)
                return Unit
            }
            5 -> {
                val builder = any as AlertDialog.Builder
                val activity = ctx as HomeActivity
                builder.setTitle(activity.getString(R.string.notification_rationale_title))
                builder.setMessage(activity.getString(R.string.notification_rationale_message))
                // Enable opens the home dialog click handler; cancel only dismisses the dialog.
                builder.setPositiveButton(
                    activity.getString(R.string.notification_rationale_action_enable),
                    HomeDialogClickListener(activity)
                )
                builder.setNegativeButton(
                    activity.getString(R.string.notification_rationale_action_cancel),
                    DismissClickListener()
                )
                return Unit
            }
            6 -> {
                val scope = any as StateReducer.Scope
                val arguments = ctx as OrganizeArguments
                scope.state = MainOrganizeState(arguments.initialItems, arguments.initialSelection)
                return Unit
            }
            7 -> {
                val scope = any as StateReducer.Scope
                val state = ctx as OrganizeViewState
                // Flips selection mode and keeps the rest of the state unchanged.
                scope.state = state.copy(isSelectionMode = !state.isSelectionMode)
                return Unit
            }
            else -> {
                // The fallback kind marks the entity as synced, stores ctx as its remote id and
                // stamps the sync with the current time in epoch milliseconds.
                return (any as SmallpdfDocumentEntity).copy(
                    syncStatus = DocumentEntitySyncStatus.SYNCED,
                    remoteId = ctx as String,
                    lastSyncedAt = System.currentTimeMillis()
                )
            }
        }
    }
}
