package unnamed

/**
 * Appends a literal dot followed by a fractional part, for times written with fractional digits.
 */
val OptionalDotBlock: FormatBuilder.TimeBuilder.() -> Unit = {
    appendChar('.')
    appendFraction()
}
