package unnamed

/**
 * Empty and Dismissed carry no output, so covariance lets them stand for any Output type.
 */
sealed interface WorkflowResult<out Output> {

    data class Result<Output>(val output: Output) : WorkflowResult<Output>

    object Empty : WorkflowResult<Nothing>

    object Dismissed : WorkflowResult<Nothing>

}
