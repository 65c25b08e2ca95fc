package unnamed

data class WorkflowOutput<out OutputT>(val value: OutputT) : OutputHolder {
    /**
     * Prints only the wrapped value, matching the generated data class form.
     */
    override fun toString(): String = "WorkflowOutput($value)"
}
