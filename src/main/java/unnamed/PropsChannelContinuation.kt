package unnamed

internal class PropsChannelContinuation(private val runner: WorkflowHost<Any, Any, Any>) {
    fun invokeSuspend(newProps: Any?): Boolean {
        // Uses equals, so equal props count as unchanged. Null matches only null props.
        return newProps == runner.props
    }
}
