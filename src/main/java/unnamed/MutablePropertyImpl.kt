package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

/**
 * A property with two receivers whose setter is created on first use and then reused.
 */
public class MutablePropertyImpl<D, E, V>(
    container: DeclarationContainerImpl,
    descriptor: PropertyDescriptor
) : Property2Impl<D, E, V>(container, descriptor), MutableProperty2 {

    /**
     * PUBLICATION mode lets racing threads each build a Setter, but only one instance is ever
     * published and kept.
     */
    private val setterLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { Setter(this) }

    override val setter: Setter<D, E, V> get() = setterLazy.value

    public class Setter<D, E, V>(property: MutablePropertyImpl<D, E, V>) : PropertyImpl.Setter<V>(), PropertySetterFunction {
        override val property: MutablePropertyImpl<D, E, V> = property

        override fun invoke(receiver0: D, receiver1: E, value: V) {
            // Calls through the property's own cached setter with both receivers followed by the
            // new value.
            this.property.setterLazy.value.call(receiver0, receiver1, value)
        }
    }
}
