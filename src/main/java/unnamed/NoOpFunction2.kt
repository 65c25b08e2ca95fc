package unnamed

import kotlin.jvm.internal.Lambda

class NoOpFunction2(arity: Int) : Lambda(arity),
    Function2<SemanticsOwner, ViewEnvironment, Unit> {

    /**
     * Ignores both arguments and returns Unit.
     */
    override fun invoke(owner: SemanticsOwner, environment: ViewEnvironment) {
        // Intentionally empty
    }

    companion object {
        /**
         * One shared instance; the class holds no state, so reuse is harmless.
         */
        @JvmField
        val NO_OP = NoOpFunction2(2)
    }
}
