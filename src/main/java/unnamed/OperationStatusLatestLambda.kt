package unnamed

import com.dalnezo.app.android.core.domain.models.OperationCanceled
import com.dalnezo.app.android.core.domain.models.OperationFailed
import com.dalnezo.app.android.core.domain.models.OperationInProgress
import com.dalnezo.app.android.exceptions.UnmappedDomainException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Emits the status for one worker snapshot. Failed, successful and canceled states end with
 * OperationCompleted, while any other state emits only a progress update.
 */
public suspend fun FlowCollector<OperationStatus>.operationStatusLatest(
    workerStatus: WorkerStatus?
): Unit = emitAll(
    if (workerStatus?.state == null) {
        // A missing status and a status with no state both map to NotFound.
        flowOf(OperationStatus.NotFound)
    } else when (workerStatus.state) {
        // With no stored error key, the failure falls back to an unknown-error exception.
        WorkerStatus.State.FAILED -> flowOf(
            OperationStatus.Update(
                OperationFailed(
                    error = workerStatus.outputData.keyValueMap.get("worker_error")?.let {
                        // If the stored error cannot be rebuilt, the failure is logged and the
                        // stored message is wrapped instead, so a failed worker always reports an
                        // error.
                        try {
                            createDomainException(
                                it.toString(),
                                workerStatus
                                    .outputData
                                    .keyValueMap
                                    .get("worker_error_message")
                                    .toString()
                            )
                        } catch (e: Exception) {
                            ErrorLogger.error(e, "Couldn't recreate error from worker output data")
                            UnmappedDomainException(
                                Throwable(
                                    workerStatus
                                        .outputData.keyValueMap.get("worker_error_message")
                                        .toString()
                                )
                            )
                        }
                    } ?: UnmappedDomainException(
                        Throwable("Unknown Error.")
                    )
                )
            ),
            OperationStatus.OperationCompleted
        )

        // Success reports full progress before completing.
        WorkerStatus.State.SUCCESSFUL -> flowOf(
            OperationStatus.Update(
                OperationInProgress(
                    progress = 1f
                )
            ),
            OperationStatus.OperationCompleted
        )

        WorkerStatus.State.CANCELED -> flowOf(
            OperationStatus.Update(
                OperationCanceled(
                    progress = getOperationProgress(workerStatus)
                )
            ),
            OperationStatus.OperationCompleted
        )

        else -> flowOf(
            OperationStatus.Update(
                OperationInProgress(
                    progress = getOperationProgress(workerStatus)
                )
            )
        )
    }
)
