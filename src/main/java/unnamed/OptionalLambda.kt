package unnamed

/**
 * FieldBuilder block whose only builder call is appendField on the receiver.
 */
val OptionalLambda: FormatBuilders.FieldBuilder.() -> Unit = {
    val padding = PaddingMode.NONE
    appendField()
}
