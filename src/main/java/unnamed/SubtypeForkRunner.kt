package unnamed

import java.util.AbstractCollection
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

class SubtypeForkRunner(
    @JvmField val theCandidates: AbstractCollection<RigidTypeMarker>,
    @JvmField val theState: TypeCheckerState,
    @JvmField val theContext: TypeSystemContext,
    @JvmField val theSubType: RigidTypeMarker
) : (TypeCheckerState.ForkPointContext) -> Unit {
    /**
     * Adds one fork per element of theCandidates; an empty collection adds none.
     */
    override fun invoke(context: TypeCheckerState.ForkPointContext) {
        // One forked check per candidate type.
        for (type in theCandidates) {
            // Each fork checks theSubType against one candidate, sharing theState and theContext.
            context.fork(ForkedSubtypeCheck(theState, theContext, type, theSubType))
        }
    }

}
