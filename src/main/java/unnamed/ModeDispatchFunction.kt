package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder

// One-argument function; kind selects which operation runs on target.
class ModeDispatchFunction(@JvmField val target: Any?, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * Kinds 0 to 3 pick a branch and any other value reads a parameter type; a p1 or target of the
     * wrong type fails its cast.
     */
    override operator fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> (target as ToggleCallbacks).let {
                if (p1 as Boolean) it.onTrue() else it.onFalse()
                // Returns Unit whatever the callbacks return.
                Unit
            }

            // Target fixes the primitive type, and p1 supplies the module whose built-ins build
            // the array type.
            1 -> (p1 as ModuleDescriptor).builtIns.getPrimitiveArrayKotlinType(target as PrimitiveType)

            2 -> (target as LazyJavaAnnotations).let {
                JavaAnnotationMapper.mapOrResolveJavaAnnotation(
                    p1 as JavaAnnotation,
                    it.a,
                    it.c
                )
            }

            // Target is the parameter's type string.
            3 -> {
                (p1 as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                    ).parameter(
                    target as String,
                    PredefinedEnhancementInfoKt.b,
                    PredefinedEnhancementInfoKt.c
                )
                Unit
            }

            else -> (p1 as CallableMemberDescriptor)
                .valueParameters[(target as ValueParameterDescriptor).index].type
        }
}
