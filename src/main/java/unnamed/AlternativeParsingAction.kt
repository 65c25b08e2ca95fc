package unnamed

object AlternativeParsingAction : LambdaBase(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val builder = p1 as FormatBuilder.KotlinLightParsingBuilder
        // Adds the literal token "Z" to the parsing builder; the return value is always Unit.
        builder.addToken("Z")
        return Unit
    }
}
