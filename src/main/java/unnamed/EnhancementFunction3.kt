package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.utils.SmartSet

/**
 * case picks the body; obj is the string passed to each builder call.
 */
internal class EnhancementFunction3(private val case: Int, private val obj: Any) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (case) {
            // Declares one parameter on the function builder.
            0 -> {
                (p1 as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder)
                    .parameter(obj as String, PredefinedEnhancementInfoKt.b)
                Unit
            }
            // Declares two parameters and the return type, all from the same string.
            1 -> {
                (p1 as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder)
                    .parameter(obj as String, PredefinedEnhancementInfoKt.b)
                p1.parameter(obj as String, PredefinedEnhancementInfoKt.b)
                p1.returns(obj as String, PredefinedEnhancementInfoKt.b)
                Unit
            }
            else -> {
                (obj as SmartSet<Any>).add(p1!!)
                Unit
            }
        }
    }
}
