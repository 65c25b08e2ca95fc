package unnamed

class SignParser<Output>(
  val isNegativeSetter: BooleanSetter,
  val whatThisExpects: String
) : Parser2<Output> {

  /**
   * Returns the next index on success, an ErrorInfo on a bad character; at end of input it
   * consumes nothing and succeeds.
   */
  override fun parse(target: ParseTarget, input: String, index: Int): Any {
    if (index >= input.length) {
      return index
    }

    when (input[index]) {
      '-' -> isNegativeSetter(target, true)
      '+' -> isNegativeSetter(target, false)
      else -> return ErrorInfo(index, UnexpectedCharacterError(this, input[index]))
    }

    return index + 1
  }

  override fun toString(): String = whatThisExpects
}
