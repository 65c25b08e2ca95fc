package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/**
 * kind selects the behaviour: 0 maps a MemberScope to its variable names, and any other value
 * tests a type. The companion holds one instance of each.
 */
class ScopeFilter(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as MemberScope
                return scope.getVariableNames()
            }
            else -> {
                // Throws ClassCastException if p1 is not an UnwrappedType.
                val type: KotlinType = p1 as UnwrappedType
                val declarationDescriptor: ClassifierDescriptor? = type.constructor.getDeclarationDescriptor()
                // Returns false when the type's constructor has no declaration descriptor, for
                // example `null` gives false rather than an error.
                return declarationDescriptor != null && (declarationDescriptor is TypeAliasDescriptor
                        || declarationDescriptor is TypeParameterDescriptor)
            }
        }
    }

    companion object {
        // Returns the variable names of a member scope
        @JvmField
        val VARIABLE_NAMES = ScopeFilter(0)

        // Tells whether a type's classifier is a type alias or a type parameter
        @JvmField
        val ALIAS_OR_TYPE_PARAMETER = ScopeFilter(1)
    }
}
