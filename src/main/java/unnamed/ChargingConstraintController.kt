package unnamed

internal class ChargingConstraintController(tracker: ChargingStateTracker) : TrackedConstraintController<Boolean>(tracker) {
    override val constraintId = 6
    /**
     * Only work specs that require charging are matched by this controller.
     */
    override fun matchesWorkSpec(workSpec: WorkSpec) = workSpec.constraints.requiresCharging
    override fun isConstraintMet(value: Boolean) = !value
}
