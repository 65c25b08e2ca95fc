package io.gallero.sdk.exceptions.rtuui.workflow

import java.io.IOException

/**
 * Thrown when a WorkflowStep has no WorkflowScanner; as an IOException, callers must handle it.
 */
class WorkflowsConfigurationException : IOException("WorkflowScanner is not specified for WorkflowStep.")
