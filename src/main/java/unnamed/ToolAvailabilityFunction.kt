package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ToolAvailabilityFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Tools.ToolAction) -> Boolean {
    /**
     * The receiver must be a ToolSelector, otherwise the cast throws ClassCastException; only an
     * Available status counts as true.
     */
    override fun invoke(tool: Tools.ToolAction): Boolean =
        (this.receiver as ToolSelector).state(tool) is ToolState.Status.Available
}
