package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Answers the name lookup for one accessor name, returning functions declared under that name.
 */
class NamedFunctionCollector(val function: SimpleFunctionDescriptor, val scope: LazyJavaClassMemberScope) :
    (Name) -> Collection<SimpleFunctionDescriptor> {
    override fun invoke(accessorName: Name): Collection<SimpleFunctionDescriptor> {
        // The function itself answers for its own name; other names are looked up in the scope.
        if (function.name == accessorName) {
            return CollectionBuilders.listOfSingle(function)
        }
        // Results of both scope lookups are concatenated, so a function found by both appears
        // twice.
        return scope.B(accessorName) + scope.C(accessorName)
    }
}
