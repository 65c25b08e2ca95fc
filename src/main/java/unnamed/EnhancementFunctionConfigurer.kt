package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.parameterQualifiers

/**
 * Used as a function value. Each call passes functionName and four identical qualifier arguments
 * to parameter on the given builder.
 */
class EnhancementFunctionConfigurer(
    private val functionName: String
) : (SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) -> Unit {

    override operator fun invoke(function: SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) {
        function.parameter(
            functionName,
            parameterQualifiers,
            parameterQualifiers,
            parameterQualifiers,
            parameterQualifiers
        )
    }
}
