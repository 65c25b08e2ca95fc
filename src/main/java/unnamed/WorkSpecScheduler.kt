package unnamed

import androidx.work.WorkInfo
import androidx.work.WorkerParameters

interface WorkSpecScheduler {
    fun stopWorkWithReason(workSpecId: WorkSpecId, reason: Int)
    /**
     * Used when the caller gives no reason; stops with WorkInfo.STOP_REASON_UNKNOWN.
     */
    fun stopWork(workSpecId: WorkSpecId) {
        stopWorkWithReason(workSpecId, WorkInfo.STOP_REASON_UNKNOWN)
    }

    /**
     * Starts work for the given [workSpecId]
     */
    fun startWork(workSpecId: WorkSpecId) {
        // No runtime extras are passed.
        startWorkWithParameters(workSpecId, null)
    }

    /**
     * Starts work for the given [workSpecId], passing [runtimeExtras]
     */
    fun startWorkWithParameters(
        workSpecId: WorkSpecId,
        runtimeExtras: WorkerParameters.RuntimeExtras?
    )
}
