package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Rendering goes through a private StatefulWorkflow whose state is Unit and is never saved.
 */
abstract class Workflow<PropsT, OutputT, RenderingT> : RenderingFactory<PropsT, OutputT, RenderingT> {

    private val renderer = object : StatefulWorkflow<PropsT, Unit, OutputT, RenderingT>() {

        // State is Unit, so the snapshot is ignored and there is nothing to restore.
        override fun initialState(props: PropsT, snapshot: Snapshot?): Unit = Unit

        // Changed props keep the Unit state; each render reads the props directly.
        override fun onPropsChanged(
            old: PropsT,
            new: PropsT,
            state: Unit
        ): Unit = state

        override fun renderChild(
            props: PropsT,
            state: Unit,
            context: StatefulWorkflow<PropsT, Unit, OutputT, RenderingT>.RenderContext
        ): RenderingT {
            val renderContext = this@Workflow.RenderContext(context)
            // Rendering of the only subclass, PreviewWorkflow.
            this@Workflow as PreviewWorkflow
            // Throws ClassCastException unless the props are PreviewProps.
            val renderProps = props as PreviewProps
            val content = renderProps.content
            val onAction = renderContext.actionHandler(PreviewActions.actionName, PreviewUpdate(2))
            // The cast to RenderingT is erased, so a mismatched type fails only where the
            // rendering is used.
            @Suppress("UNCHECKED_CAST")
            return PreviewRendering(content, onAction) as RenderingT
        }

        // Null saves no state, which matches the Unit state.
        override fun snapshotState(state: Unit): Snapshot? = null
    }

    /**
     * Every call returns the same renderer instance.
     */
    override fun createRendering(): StatefulWorkflow<PropsT, *, OutputT, RenderingT> {
        return renderer
    }


    /**
     * Adapts the inner context to BaseRenderContext, and every member forwards to baseContext.
     */
    inner class RenderContext(
        private val baseContext: StatefulWorkflow<PropsT, Unit, OutputT, RenderingT>.RenderContext
    ) : BaseRenderContext<PropsT, Unit, OutputT> {

        /**
         * actionSink comes from baseContext's own baseContext, one level deeper than the other
         * members.
         */
        override val actionSink
            get() = baseContext.baseContext.actionSink

        override fun runningSideEffect(key: String, sideEffect: suspend CoroutineScope.() -> Unit) {
            baseContext.runningSideEffect(key, sideEffect)
        }

        override fun <EventT> eventHandler(
            name: () -> String,
            update: (WorkflowAction.ActionContext<PropsT, Unit, OutputT>, EventT) -> Unit
        ): (EventT) -> Unit {
            return baseContext.eventHandler(name, update)
        }

        override fun <ChildPropsT, ChildOutputT, ChildRenderingT> renderChildWorkflow(
            child: RenderingFactory<ChildPropsT, ChildOutputT, ChildRenderingT>,
            props: ChildPropsT,
            key: String,
            handler: (ChildOutputT) -> WorkflowAction<PropsT, Unit, OutputT>
        ): ChildRenderingT {
            return baseContext.renderChildWorkflow(child, props, key, handler)
        }

        override fun <E1, E2> eventHandler(
            name: () -> String,
            update: WorkflowAction.ActionContext<PropsT, Unit, OutputT>.(E1, E2) -> Unit
        ): (E1, E2) -> Unit = baseContext.eventHandler(name, update)


        override fun actionHandler(
            name: () -> String,
            update: WorkflowAction.ActionContext<PropsT, Unit, OutputT>.() -> Unit
        ): () -> Unit = baseContext.actionHandler(name, update)
    }

}
