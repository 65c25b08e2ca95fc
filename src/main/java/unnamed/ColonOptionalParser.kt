package unnamed

/** Contents of an optional block: a `:` followed by the next field. */
private val ColonOptionalParser: FormatBuilder.WithTime.() -> Unit = {
    char(':')
    val spacing = SpacingConstants.NONE
    second()
}
