package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Shared body of small renderer helpers; [id] selects which one runs.
 */
class RendererFunctions(private val id: Int) : (Any?) -> Any {

    /**
     * Id 0 clears modifiers, 1 renders the type as text, any other id returns unitType; a wrong
     * argument type fails the cast.
     */
    override fun invoke(o: Any?): Any = when (id) {
        0 -> {
            (o as DescriptorRendererOptions).modifiers = emptySet()
            Unit
        }
        1 -> (o as KotlinType).toString()
        else -> (o as KotlinBuiltIns).unitType
    }

    companion object {
        @JvmField
        val WITH_MODIFIERS = RendererFunctions(0)

        @JvmField
        val INTEGER_TYPE_TO_STRING = RendererFunctions(1)

        @JvmField
        val UNIT_TYPE = RendererFunctions(2)
    }
}
