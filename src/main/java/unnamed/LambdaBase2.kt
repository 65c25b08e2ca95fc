package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda

abstract class LambdaBase2(
    private val arity: Int,
    continuation: Continuation<Any?>?
) : Lambda(continuation), ArityFunction<Any?> {

    override fun getArity(): Int = arity

    override fun toString(): String {
        // Without a completion, the string comes from the reflection factory instead of the base
        // class.
        if (completion == null) {
            val rendered: String = LambdaReflection.factory.renderLambdaToString(this)
            return rendered
        }
        return super.toString()
    }
}
