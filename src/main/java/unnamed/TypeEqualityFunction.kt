package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl

class TypeEqualityFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (KotlinType, KotlinType) -> Boolean {
    /**
     * The bound receiver must be a NewKotlinTypeCheckerImpl; the comparison is delegated to its
     * equalTypes, so the result follows that checker's notion of type equality.
     */
    override fun invoke(type1: KotlinType, type2: KotlinType): Boolean =
        (this.receiver as NewKotlinTypeCheckerImpl).equalTypes(type1, type2)
}
