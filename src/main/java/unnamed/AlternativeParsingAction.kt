package unnamed

import kotlin.jvm.internal.Lambda

object AlternativeParsingAction : Lambda(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val builder = p1 as FormatBuilder.KotlinLightParsingBuilder
        // Adds the literal token "Z" to the parsing builder; the return value is always Unit.
        builder.addToken("Z")
        return Unit
    }
}
