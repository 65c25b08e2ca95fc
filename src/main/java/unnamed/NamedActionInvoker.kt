package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Sends a named action that applies [action] to the given props and state.
 */
class NamedActionInvoker<PropsT, StateT, T>(
    val workflow: WorkflowContext<PropsT, StateT, T>,
    val nameProvider: () -> String,
    val action: BindingInflater<in WorkflowAction<PropsT, StateT, T>.Updater, PropsT, StateT, Unit>,
) : Lambda(2), Function2<PropsT, StateT, Unit> {
    override operator fun invoke(
        props: PropsT,
        state: StateT,
    ) {
        // The name is passed as a provider, so it is evaluated only when requested, not at send
        // time.
        workflow.actionSink().send(NamedAction(nameProvider, ApplyActionLambda(action, props, state, 0)))
    }
}
