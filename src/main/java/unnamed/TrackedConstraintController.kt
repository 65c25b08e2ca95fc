package unnamed

/** A controller that tracks information through an [ObservableValue]. */
abstract class TrackedConstraintController<T>(val tracker: ObservableValue<T>) :
    ConstraintController {
    override fun track(constraints: Constraints) = FlowLauncher.create {
        isConditionMet(tracker.fetchValue())
    }

    /**
     * True only when the worker has this constraint and the tracked value meets it.
     */
    override fun isSuspensiveFunction(workSpec: Worker) =
        hasConstraint(workSpec) && isConditionMet(tracker.fetchValue())

    abstract val serialBudget: Int

    /** Checks the tracked value against this constraint. */
    abstract fun isConditionMet(value: T): Boolean
}
