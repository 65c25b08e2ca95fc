package unnamed

/**
 * Action that simply executes a given block. The result of [label] is included in this action's `toString`
 * to aid with debugging.
 */
class ActionBlock<in StateT : Any, in OutputT : Any, in RenderingT : Any>(
  val action: WorkflowAction<StateT, OutputT, RenderingT>.ActionContext.() -> Unit,
  val label: () -> String?,
  val source: StatefulWorkflow<*, *, *, *>
) : WorkflowAction<StateT, OutputT, RenderingT>() {

  override fun apply(actionContext: ActionContext) {
    actionContext.action()
  }

  /**
   * label is called again on every toString, so the text can change between calls. A null label
   * prints as "null".
   */
  override fun toString(): String = "action(${label()})-$source"
}
