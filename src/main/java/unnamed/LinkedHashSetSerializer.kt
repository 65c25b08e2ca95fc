package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashSetSerializer<E>(
    eSerializer: KSerializer<E>
) : BuilderCollectionSerializer<E, Set<E>, LinkedHashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = LinkedHashSetDescriptor(eSerializer.descriptor)

    /**
     * index is ignored. A duplicate element is dropped, and first-insertion order is kept.
     */
    override fun LinkedHashSet<E>.insertElement(index: Int, element: E) {
        add(element)
    }

    override fun builder():
        LinkedHashSet<E> = LinkedHashSet()

    /**
     * Copies the set, so building from it leaves the input untouched.
     */
    override fun Set<E>.toBuilder(): LinkedHashSet<E> = LinkedHashSet(this)

    /**
     * The builder is already the result, so no copy is made.
     */
    override fun LinkedHashSet<E>.toResult() = this
    override fun LinkedHashSet<E>.sizeOf() = size
}
