package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameOrNull
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/**
 * kind selects the behaviour. The companion instances cover 0 to 3, and any other kind behaves
 * like 3.
 */
class ReflectionMapperFunction(val kind: Int): Function1<Any?, Any?>  {
    
    override fun invoke(type: Any?): Any? {
        when(kind) {
            0 -> return (type as DeclarationDescriptor).containingDeclaration
            // This only casts, so a non-function descriptor throws ClassCastException.
            1 -> return type as SimpleFunctionDescriptor
            2 -> {
                var isFunTypeConstructor = false
                val declarationDescriptor = (type as UnwrappedType).constructor.declarationDescriptor
                if (declarationDescriptor != null)
                {
                    val name = declarationDescriptor.name
        
                    val javaToKotlinClassMap = JavaToKotlinClassMap
                    // The short name is compared first, so fqNameOrNull is only computed when the
                    // short names already match.
                    if (name == javaToKotlinClassMap.FUNCTION_N_FQ_NAME.shortName() && declarationDescriptor.fqNameOrNull() == javaToKotlinClassMap.FUNCTION_N_FQ_NAME)
                        isFunTypeConstructor = true
                }
                // Returns false when the type has no declaration descriptor.
                return isFunTypeConstructor
            }

            else -> return TypeUtils.isTypeParameter(type as UnwrappedType)
        }
    }
    
    companion object {
        @JvmField
        val containingDeclaration = ReflectionMapperFunction(0)
        @JvmField
        val simpleFunction = ReflectionMapperFunction(1)
        @JvmField
        val functionN = ReflectionMapperFunction(2)
        @JvmField
        val typeParameter = ReflectionMapperFunction(3)
    }
}
