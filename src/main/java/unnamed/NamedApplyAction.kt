package unnamed

class NamedApplyAction(
    val context: RenderContext<Any?, Any?, Any?>,
    val name: () -> String,
    val apply: (BaseAction<Any?, Any?, Any?>.Updater) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each call sends a new action built from the same name and update lambdas.
        context.sink().send(WorkflowAction(name, apply))
    }
}
