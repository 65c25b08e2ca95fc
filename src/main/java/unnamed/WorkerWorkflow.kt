package unnamed

/**
 * Runs a worker as a side effect. The state is a counter that is incremented every time the
 * props are no longer equivalent to the previous ones, which restarts the side effect.
 */
@PublishedApi
internal class WorkerWorkflow<OutputT : Any>(
    val workerType: WorkerType
) : StatefulWorkflow<RenderProps, Int, OutputT, Unit>(), ImpostorWorkflow {
    val key: String = ""

    override val realIdentifier: WorkflowIdentifier =
        WorkflowIdentifier(WorkflowIdentifierType.Typed(workerType))

    override fun describeRealIdentifier(): String = "worker " + workerType

    /**
     * Nothing is snapshotted. initialState ignores any snapshot and starts the counter at 0.
     */
    override fun snapshot(state: Int): Snapshot? = null

    override fun initialState(
        props: RenderProps,
        snapshot: Snapshot?
    ): Int = 0

    override fun onPropsChanged(
        old: RenderProps,
        new: RenderProps,
        state: Int
    ): Int = if (!old.equivalentTo(new)) state + 1 else state

    override fun render(
        renderProps: RenderProps,
        state: Int,
        context: RenderContext
    ) {
        // The key is the state, which is incremented every time the props stop being
        // equivalent, so the key changes and the side effect is replaced.
        context.runningSideEffect(state.toString()) {
            runWorker(renderProps, this@WorkerWorkflow, context)
        }
    }
}
