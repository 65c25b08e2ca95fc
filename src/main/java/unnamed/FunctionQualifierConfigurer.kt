package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder

/**
 * Configures one function signature. A single qualifiers value is reused for every position: the
 * first parameter, the three entries of the second parameter, and the return type.
 */
class FunctionQualifierConfigurer(
    val firstName: String,
    val secondName: String
) : Function1<SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder, Unit> {

    override fun invoke(builder: SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) {
        val qualifiers: JavaTypeQualifiers = PredefinedEnhancementInfoKt.b
        builder.parameter(firstName, qualifiers)
        builder.parameter(secondName, qualifiers, qualifiers, qualifiers)
        builder.returns(firstName, qualifiers)
    }
}
