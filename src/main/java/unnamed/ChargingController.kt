package unnamed

internal class ChargingController(
    tracker: BatteryChargingTracker
) : TrackedConstraintController<Boolean>(tracker) {

    override val constraintId = 5

    override fun isConstrained(workSpec: WorkSpec) = workSpec.constraints.requiresCharging

    /**
     * The condition is met only when the tracked value is false.
     */
    override fun isConditionMet(value: Boolean) = !value
}
