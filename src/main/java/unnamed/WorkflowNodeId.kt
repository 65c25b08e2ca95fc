package unnamed

/**
 * Equality and hashing use both fields, so one name under two identifiers gives two distinct ids.
 */
public data class WorkflowNodeId(val identifier: WorkflowIdentifier, val name: String)
