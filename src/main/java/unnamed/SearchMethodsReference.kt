@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * A bound function reference: the receiver is the scope that invoke searches, and all arguments go
 * to FunctionReferenceImpl unchanged.
 */
class SearchMethodsReference(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), Function1<Name, Collection<SimpleFunctionDescriptor>> {
    override fun invoke(p1: Name): Collection<SimpleFunctionDescriptor> {
        // The receiver must be a LazyJavaClassMemberScope; anything else, including null, makes
        // this cast throw.
        return (receiver as LazyJavaClassMemberScope).searchMethodsInSupertypesWithoutBuiltinMagic(p1)
    }
}
