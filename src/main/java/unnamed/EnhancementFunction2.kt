package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder

internal class EnhancementFunction2(
    private val name: String,
    private val kind: Int
) : (SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) -> Unit {
    override fun invoke(builder: SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) {
        when (kind) {
            // Kind 0 enhances the return type; every other kind enhances a parameter, both with
            // name.
            0 -> builder.returns(
                name,
                `kotlin`.reflect.jvm.internal.impl.load.java.typeEnhancement.b,
            )

            else -> builder.parameter(
                name,
                `kotlin`.reflect.jvm.internal.impl.load.java.typeEnhancement.b,
            )
        }
    }
}
