package unnamed

fun ToolNotificationPublisher.sendStarted(tool: Tool.ToolAction) {
  publish(ToolEvent.Started(tool = tool))
}

/**
 * This always reports success, with no path for a failed completion.
 */
fun ToolNotificationPublisher.sendCompleted(tool: Tool.ToolAction) {
  publish(ToolEvent.Completed(tool = tool, completedSuccessfully = true))
}
