package unnamed

import android.content.Context

class ConstraintTrackers(val context: Context, taskExecutor: TaskExecutor) {
    /**
     * Every tracker gets the application context, not the context passed in, so the trackers do
     * not hold that context.
     */
    val batteryChargingTracker: BatteryChargingTracker = BatteryChargingTracker(context.applicationContext,
        taskExecutor)
    val batteryNotLowTracker: BatteryNotLowTracker = BatteryNotLowTracker(context.applicationContext, taskExecutor)
    val networkStateTracker: NetworkStateTracker = NetworkStateTracker(context.applicationContext, taskExecutor)
    val storageNotLowTracker: StorageNotLowTracker = StorageNotLowTracker(context.applicationContext, taskExecutor)
}
