package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer

// Two lambdas sharing one class, picked by [kind]: kind 0 declares three parameters of the
// type named by [argument] and a boolean return; any other kind looks up a type alias by
// class id through the TypeDeserializer held in [argument].
class EnhancementFunction4(@JvmField val argument: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // A p1 that is not a FunctionEnhancementBuilder fails here with ClassCastException.
            val builder = (p1 as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder)
            val type = argument as String
            // Parameters are declared in call order, so these three calls give three parameters of
            // the same type.
            builder.parameter(
                type,
                PredefinedEnhancementInfoKt.b
            )
            builder.parameter(
                type,
                PredefinedEnhancementInfoKt.b
            )
            builder.parameter(
                type,
                PredefinedEnhancementInfoKt.b
            )
            builder.returns(
                JvmPrimitiveType.BOOLEAN
            )
            // Kind 0 works only through the builder and always returns Unit.
            Unit
        }

        else -> run {
            // In every kind but 0, p1 must be a Number; it is narrowed to Int before lookup.
            val typeTableProto = (p1 as Number).toInt()
            val context = (argument as TypeDeserializer).a_6
            val classId = NameResolverUtilKt.getClassId(context.nameResolver, typeTableProto)
            // A local class id always gives null; only non-local ids are looked up across module
            // dependencies.
            if (classId.isLocal) {
                null
            } else {
                FindClassInModuleKt.findTypeAliasAcrossModuleDependencies(
                    context
                        .components
                        .moduleDescriptor, classId
                )
            }
        }
    }
}
