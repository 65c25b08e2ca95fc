package unnamed

class WorkflowHost<PropsT, OutputT : Any, RenderingT : Any>(
  scope: CoroutineScopeCloser,
  protoWorkflow: Workflow<PropsT, OutputT, RenderingT>,
  props: MutableStateFlow<PropsT>,
  baseSnapshot: TreeSnapshot?,
  interceptor: NodeInterceptor,
  runtimeConfig: RuntimeConfig,
) {

  val runtimeConfig: RuntimeConfig = runtimeConfig
  val workflow: StatefulWorkflow<PropsT, *, OutputT, RenderingT> = protoWorkflow.asStatefulWorkflow()
  /**
   * Only the flow's value at construction is read here; later values arrive through propsSource.
   */
  var props: PropsT = props.value
  val propsSource: PropsChannel<PropsT> =
    FlowChannelAdapter(PropsTransformFlow(props, PropsChannelContinuation(this, null)))
      .produceIn(scope)
  val renderer: WorkflowInterceptor<PropsT, *, OutputT, RenderingT>

  init {
    val callbacks = DiagnosticCallbacks()
    renderer = WorkflowInterceptor(
      createNodeId(workflow, ""),
      workflow,
      this.props,
      baseSnapshot,
      scope.context,
      DefaultOutputHandler,
      null,
      interceptor,
      callbacks,
    )
  }

  suspend fun awaitRendering(): WorkflowOutput<OutputT>? {
    var result = awaitRenderingOnce(timeoutMillis = null)
    // Other configs return the first result as it comes, even a null from the select.
    if (runtimeConfig is RuntimeConfig.Production) {
      // Keep waiting up to 30 ms from the first result for a non-null one.
      val startedAt = System.currentTimeMillis()
      var remainingTimeout = 30L
      while (result == null && remainingTimeout > 0L) {
        result = awaitRenderingOnce(timeoutMillis = remainingTimeout)
        // Recomputed from the clock, so the total wait stays bounded: if 12 ms have passed, the
        // next wait is 18 ms, and the loop ends at 30 ms.
        remainingTimeout = startedAt + 30L - System.currentTimeMillis()
      }
    }

    // Ignored and empty results both reach callers as null, the same as a timeout.
    return if (result == IgnoredResult || result == EmptyResult) null else result as WorkflowOutput<OutputT>?
  }

  private suspend fun awaitRenderingOnce(timeoutMillis: Long?): ProcessingResult? =
    select<ProcessingResult?> {
      // A null timeout adds no timeout clause, so the select waits until props or the renderer
      // yield.
      timeoutMillis?.let { onTimeout(it) { null } }
      // A closed props channel is left out, since receiving from it would fail the whole select.
      if (!propsSource.isClosedForReceive) {
        propsSource.onReceive(PropsClauseHandler(this@WorkflowHost, null))
      }
      renderer.registerClauses(this)
    }
}
