package unnamed

/**
 * Every event names the tool action it is about.
 */
sealed class ToolEvent {
  abstract val tool: ToolCatalog.Tool

  data class Started(override val tool: ToolCatalog.Tool) : ToolEvent()

  data class Completed(
    override val tool: ToolCatalog.Tool,
    val completedSuccessfully: Boolean
  ) : ToolEvent()
}
