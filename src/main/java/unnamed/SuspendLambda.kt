package unnamed

import kotlin.coroutines.Continuation

/**
 * Base for suspend lambdas. It carries the declared arity and an optional completion continuation.
 */
abstract class SuspendLambda(
    public override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    public constructor(arity: Int) : this(arity, null)

    /**
     * A lambda with no completion is an uninvoked template, so it gets the reflection-based text
     * instead of the continuation text.
     */
    override fun toString(): String =
        if (completion == null)
            Reflection.factory.renderLambdaToString(this) // lambdas without completion are rendered by the reflection factory
        else super.toString()
}
