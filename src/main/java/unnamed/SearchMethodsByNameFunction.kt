package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Callable reference to searchMethodsByNameWithoutBuiltinMagic. It is bound to the receiver held
 * by the Dz0 base.
 */
internal class SearchMethodsByNameFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : Dz0(arity, receiver, owner, name, signature, flags), Function1<Name, Collection<
        SimpleFunctionDescriptor?>> {

    override fun invoke(
        searchMethodsByNameWithoutBuiltinMagic: Name
    ): Collection<SimpleFunctionDescriptor?> {
        // A receiver that is not a LazyJavaClassMemberScope throws ClassCastException.
        return (receiver as LazyJavaClassMemberScope)
            .searchMethodsByNameWithoutBuiltinMagic(searchMethodsByNameWithoutBuiltinMagic)
    }
}
