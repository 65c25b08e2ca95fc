package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Every member lookup throws uV0 except n, which returns null.
 */
object Ok0 : fT0() {
    fun w(): Nothing {
        throw uV0(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",
            0
        )
    }
    override fun l(): Collection<ConstructorDescriptor> {
        w()
    }

    override fun c(): Class<*> {
        w()
    }

    override fun q(name: Name): Collection<PropertyDescriptor> {
        w()
    }

    /**
     * Returns null instead of throwing, unlike the other lookups here.
     */
    override fun n(i: Int): PropertyDescriptor? {
        return null
    }

    override fun m(name: Name): Collection<FunctionDescriptor> {
        w()
    }
}
