package unnamed

suspend fun ToolNotificationPublisher.sendStarted(tool: ToolCatalog.Tool) {
  publish(ToolEvent.Started(tool = tool))
}

/**
 * This always reports success, with no path for a failed completion.
 */
suspend fun ToolNotificationPublisher.sendCompleted(tool: ToolCatalog.Tool) {
  publish(ToolEvent.Completed(tool = tool, completedSuccessfully = true))
}
