package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.a
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.b

/**
 * Registers one function signature: the first parameter and the return use firstName, the second
 * parameter uses secondName with four qualifier arguments.
 */
class JavaTypeQualifierSetter(val firstName: String, val secondName: String) : Function1<FunctionEnhancementBuilder, Unit> {

    override fun invoke(signatureBuilder: FunctionEnhancementBuilder) {
        val defaultQualifiers = a
        val enhancedNullabilityQualifiers = b
        signatureBuilder.run { parameter(firstName, enhancedNullabilityQualifiers) }
        signatureBuilder.run {
            // The qualifier arguments are passed by position, so reordering them changes which
            // qualifier each one lines up with.
            parameter(
                secondName,
                enhancedNullabilityQualifiers,
                enhancedNullabilityQualifiers,
                defaultQualifiers,
                defaultQualifiers
            )
        }
        signatureBuilder.run { returns(firstName, defaultQualifiers) }
    }
}
