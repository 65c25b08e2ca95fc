package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

/**
 * The mode picks the behaviour: 0 wraps a Class in a ReflectedClass, any other value switches off
 * withDefinedIn on renderer options and returns Unit.
 */
class MapperFunction(@JvmField val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                // Throws ClassCastException when mode 0 gets anything other than a Class.
                val cls = input as Class<*>
                return ReflectedClass(cls)
            }
            else -> {
                val descriptorRendererOptions = input as DescriptorRendererOptions
                descriptorRendererOptions.withDefinedIn = false
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val CLASS_MAPPER = MapperFunction(0)

        @JvmField
        val OPTIONS_CONFIGURER = MapperFunction(1)
    }
}
