package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector

// Bound reference to TypeIntersector's private isStrictSupertype.
class StrictSupertypeCheck(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : BoundFunctionReference(arity, receiver, owner, name, signature, flags),
    Function2<KotlinType, KotlinType, Boolean> {
    /**
     * The receiver must be a TypeIntersector; any other bound object fails the cast.
     */
    override fun invoke(
        subtype: KotlinType,
        supertype: KotlinType,
    ): Boolean = TypeIntersector.`access$isStrictSupertype`(receiver as TypeIntersector, subtype, supertype)
}
