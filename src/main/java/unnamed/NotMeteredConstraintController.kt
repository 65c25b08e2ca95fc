package unnamed

class NotMeteredConstraintController(tracker: ConstraintStateTracker) : BaseConstraintController(tracker) {
    /**
     * The id is nine, and hasConstraint checks requiresStorageNotLow rather than anything about
     * metering.
     */
    override val constraintId: Int = 9

    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiresStorageNotLow

    /**
     * Satisfied only when the tracked value is false; a null or non-Boolean value throws.
     */
    override fun isSatisfiedBy(value: Any?): Boolean =
        !(value as Boolean)
}
