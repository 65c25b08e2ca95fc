package unnamed

suspend fun ToolNotificationPublisher.sendStarted(tool: ToolCatalog.Tool) {
  publish(ToolEvent.Started(tool = tool))
}

/**
 * Reports success unless [successful] says the run failed.
 */
suspend fun ToolNotificationPublisher.sendCompleted(tool: ToolCatalog.Tool, successful: Boolean = true) {
  publish(ToolEvent.Completed(tool = tool, completedSuccessfully = successful))
}
