package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorage
import java.util.UUID
import androidx.sqlite.SQLiteConnection

class MultiActionHandler(
    @JvmField val caseId: Int,
    @JvmField val arg: Any?,
    @JvmField val arg2: Any?
) : Function1<Any?, Any?> {
    override fun invoke(task: Any?): Any? {
        val onResume2R: Any?
        when (this.caseId) {
            0 -> {
                val f1 = StateLambda(this.arg2 as StateHolder, 1)
                onResume2R = ActionBuilders.action(this.arg as DocPreviewWorkflow, f1)
            }

            1 -> {
                val connection: SQLiteConnection = task as SQLiteConnection
                (this.arg as LocalDocumentStorage).insertAdapter.insertAll(connection, this.arg2 as List<*>)
                onResume2R = Unit
            }

            2 -> {
                val layer: LayerScope = task as LayerScope
                val offset: Float = (this.arg as SheetStateModel).dragState.offsetState.floatValue()
                // The low 32 bits of the packed size hold the height as raw float bits.
                val height: Float = java.lang.Float.intBitsToFloat((layer.size() and 0xffffffffL).toInt())
                // Skips the update on a NaN offset or height, and on a zero height, which would
                // divide by zero below.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val fraction: Float = ((this.arg2 as AnimatedValue).currentValue() as Number).toFloat()
                    layer.setScaleX(SheetScaling.horizontalScale(layer, fraction))
                    layer.setScaleY(SheetScaling.verticalScale(layer, fraction))
                    // Pivot y is (offset + height) / height; for example an offset of 50 with a
                    // height of 200 gives 1.25, below the layer's bottom edge.
                    layer.setTransformOrigin(TransformOrigins.of(0.5f, (offset + height) / height))
                }
                onResume2R = Unit
            }

            3 -> {
                val operationId: UUID = this.arg2 as UUID
                val sqlConnection: SQLiteConnection = task as SQLiteConnection
                val statement: SqlStatement = sqlConnection.prepare("DELETE FROM operation_argument WHERE operationId = ?")
                try {
                    val orNull: String? = DocumentTypeConverter.fromUuid(operationId)
                    // A null converted id is bound as SQL NULL, which equals nothing, so no rows
                    // are deleted.
                    if (orNull == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, orNull)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                onResume2R = Unit
            }

            4 -> {
                val request: ReviewFlowInfo = task as ReviewFlowInfo
                val scope: PlayFlowLauncher = this.arg as PlayFlowLauncher
                val dialogSkipped: Boolean = request.isDialogSkipped()
                val activity: Activity = this.arg2 as Activity
                val confirmationIntent: PlayTask<*>
                // When the review dialog is skipped no activity is launched and an already
                // completed task stands in for the result.
                if (dialogSkipped) {
                    confirmationIntent = TaskResults.completed(null)
                } else {
                    val wrapperIntent: Intent =
                        Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                    wrapperIntent.putExtra("confirmation_intent", request.confirmationIntent())
                    wrapperIntent.putExtra(
                        "window_flags",
                        activity.window.decorView.windowSystemUiVisibility
                    )
                    val auxiliaryArguments = PlayTaskSource<Any?>()
                    wrapperIntent.putExtra(
                        "result_receiver",
                        ResultReceiverBridge(scope.handler as Handler, auxiliaryArguments, 1)
                    )
                    activity.startActivity(wrapperIntent)
                    confirmationIntent = auxiliaryArguments.task
                }
                // The listener is attached in both paths, so it runs whether or not the dialog was
                // shown.
                confirmationIntent.addOnCompleteListener(ActivityCompletionListener(activity))
                onResume2R = Unit
            }

            else -> {
                val event: ActionDsl.ActionContext = task as ActionDsl.ActionContext
                val state: EventTypes = this.arg as EventTypes
                val flow: ActionFlow = this.arg2 as ActionFlow
                // Cancelled and Succeeded end the flow; the other events replace the coordinator
                // state instead.
                if (state is EventTypes.Cancelled) {
                    flow.complete(event, FlowResult.Canceled)
                } else if (state is EventTypes.Succeeded) {
                    flow.complete(event, FlowResult.Success)
                } else if (state is EventTypes.ResetToIdle) {
                    // ResetToIdle and ReturnToIdle both lead to the same idle state.
                    event.state = IdleCoordinatorState(false)
                } else if (state is EventTypes.ReturnToIdle) {
                    event.state = IdleCoordinatorState(false)
                } else if (state is EventTypes.OpenCrop) {
                    event.state = CropPreviewCoordinatorState(state.document)
                } else if (state is EventTypes.OpenDocument) {
                    event.state = DocumentCoordinatorState(state.document)
                } else {
                    // Any EventTypes subtype not handled above throws here instead of being
                    // ignored.
                    if (state !is EventTypes.OpenOrganize) {
                        throw InternalRuntimeException(0)
                    }
                    event.state = OrganizePreviewCoordinatorState(state.document)
                }
                onResume2R = Unit
            }
        }
        return onResume2R
    }
}
