package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker

/**
 * Type constructor equality used when checking two callables for overriding, so their own type
 * parameters can count as equal.
 */
class OverridingTypeConstructorEquality(
        val firstDescriptor: CallableDescriptor,
        val secondDescriptor: CallableDescriptor,
        val allowCompatible: Boolean
) : KotlinTypeChecker.TypeConstructorEquality {
    override fun equals(c1: TypeConstructor, c2: TypeConstructor): Boolean {
        // Identical constructors match without looking at their descriptors.
        if (c1 == c2) return true

        val declarationDescriptor1 = c1.declarationDescriptor
        val declarationDescriptor2 = c2.declarationDescriptor

        // Otherwise both must be type parameters found equivalent for this descriptor pair; any
        // other pair of differing constructors never matches.
        return declarationDescriptor1 is TypeParameterDescriptor && declarationDescriptor2 is TypeParameterDescriptor &&
                DescriptorEquivalenceForOverrides.areTypeParametersEquivalent(
                    declarationDescriptor1,
                    declarationDescriptor2,
                    allowCompatible,
                    DescriptorOverridePairPredicate(firstDescriptor, secondDescriptor)
                )
    }
}
