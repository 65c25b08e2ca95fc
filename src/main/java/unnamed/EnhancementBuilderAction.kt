package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.b as predefinedQualifiers

class EnhancementBuilderAction(val type: String, val kind: Int) :
    (SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) -> Unit {
    override fun invoke(
        fnBuilder: SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
    ) {
        when (kind) {
            // Kind 0 applies the qualifiers to the return type. Any other kind adds a parameter of
            // type with them.
            0 -> fnBuilder.returns(type, predefinedQualifiers)
            else -> fnBuilder.parameter(type, predefinedQualifiers)
        }
    }
}
