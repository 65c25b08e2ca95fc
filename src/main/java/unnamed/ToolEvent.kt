package unnamed

/**
 * Every event names the tool action it is about.
 */
sealed class ToolEvent {
  abstract val tool: Tool.ToolAction

  data class Started(override val tool: Tool.ToolAction) : ToolEvent()

  data class Completed(
    override val tool: Tool.ToolAction,
    val completedSuccessfully: Boolean
  ) : ToolEvent()
}
