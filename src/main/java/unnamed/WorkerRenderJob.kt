package unnamed

class WorkerRenderJob(
  val workflow: WorkerTask<Any?>,
  val state: WorkerNode<Any?>,
  val actionContext: StatefulComponent<WorkerTask<Any?>, Int, Any?, Unit>.RenderScope
) : suspend JobScope.() -> Unit {
  override suspend fun invoke(scope: JobScope) {
    // A blank key yields just the worker's name as the label, never a trailing colon.
    val key = state.key
    val sink = actionContext.baseContext.actionSink()

    val scopeName = workflow.toString()
    // The worker runs under a name built from the worker and, when set, its key.
    CoroutineContexts.switchTo(
      CoroutineLabel(if (key.isNotBlank()) "$scopeName:$key" else scopeName),
      WorkerRunBlock(workflow, sink, key, null)
    )
  }
}
