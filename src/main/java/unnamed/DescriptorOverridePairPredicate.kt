package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides

private class DescriptorOverridePairPredicate(
    private val first: CallableDescriptor,
    private val second: CallableDescriptor
) : (DeclarationDescriptor, DeclarationDescriptor) -> Boolean {
    /**
     * Matches only the ordered pair (first, second). Swapped arguments give false.
     */
    override fun invoke(p1: DeclarationDescriptor, p2: DeclarationDescriptor): Boolean =
        DescriptorEquivalenceForOverrides.run { p1 == first && p2 == second }
}
