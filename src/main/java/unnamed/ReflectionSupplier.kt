package unnamed

import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.impl.descriptors.impl.CompositePackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.parameterizedTypeArguments
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.resolve.isInlineClassType
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter

/**
 * Computes one of several reflection values for [per]; [kind] selects which one.
 */
class ReflectionSupplier(
    @JvmField val per: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val callable = per as FlowLayout<*>
            val parameters = callable.getParameters()

            // caller is where the mask slots start; a suspend callable needs one extra slot for
            // its continuation.
            val caller = parameters.size + (if (callable.isSuspend()) 1 else 0)

            // With multi-slot parameters, one value parameter can take several mask bits, so sizes
            // are summed rather than counted.
            val argSize = if ((callable.hasMultiSlotParameters as LazyValue<*>).getValue() as Boolean) {
                parameters.sumOf { param ->
                    if (param.getKind() == CallableParameter.Kind.VALUE) callable.valueParameterSize(param) else 0
                }
            } else parameters.count { param ->
                param.getKind() == CallableParameter.Kind.VALUE
            }
            // One default-mask slot per 32 value parameters.
            val maskSize = (argSize + 31) / 32
            // Layout is arguments, then masks, then one trailing slot left null; for example, 33
            // value parameters and not suspend gives 33 + 2 + 1 = 36.
            val arguments = arrayOfNulls<Any>(caller + maskSize + 1)
            for (param in parameters) {
                if (param.isOptional()) {
                    val kotlinType = param.getType().kotlinType
                    // Optional inline-class parameters get no default here and fall through to the
                    // vararg check.
                    if (kotlinType == null || !kotlinType.isInlineClassType()) {
                        val index = param.getIndex()
                        val parameterType = param.getType()
                        val argument: Type = parameterType.javaType()
                            ?: parameterType.javaType()
                            ?: parameterType.computeJavaType(false)
                        arguments[index] = defaultPrimitiveValue(argument)
                        continue
                    }
                }
                if (param.isVararg()) {
                    arguments[param.getIndex()] = FlowLayout.varargDefaultArray(param.getType())
                }
            }
            // Every mask starts at zero, so no parameter is marked as defaulted yet.
            for (possibleDefaultMaskIndex in 0 until maskSize) {
                arguments[caller + possibleDefaultMaskIndex] = 0
            }
            arguments
        }
        1 -> {
            val type = (per as ReflectedType).javaType()!!
            type.parameterizedTypeArguments
        }
        2 -> {
            val scope = per as LazyJavaScope
            scope.f(DescriptorKindFilter.VARIABLES)
        }
        else -> {
            val module = per as ModuleDescriptorImpl

            val dependencies = module.g
                ?: throw AssertionError("Dependencies of module ${module.name} were not set before querying module content")
            val allDependencies = dependencies.allDependencies
            module.assertValid()
            allDependencies.contains(module)
            // Every dependency must have h set; a null one throws.
            val providers = allDependencies.map { it.h!! }
            CompositePackageFragmentProvider(providers, "CompositeProvider@ModuleDescriptor for " + module.name)
        }
    }
}
