package unnamed

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType

class NullableDelegatingSimpleType(type: SimpleType) : DelegatingSimpleTypeImpl(type) {
    /**
     * Always nullable, whatever the delegate says.
     */
    override val isMarkedNullable: Boolean
        get() = true

    override fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType {
        // Rewrapping keeps the forced nullability when the delegate is swapped.
        return NullableDelegatingSimpleType(delegate)
    }
}
