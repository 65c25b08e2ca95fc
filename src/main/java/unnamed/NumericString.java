package unnamed;

import java.math.BigDecimal;

/**
 * A lazy class encapsulating a number in its string form. No parsing is done on the string until a
 * method on the Number is called.
 */
public final class NumericString extends Number {

  /**
   * This is parsed afresh by each accessor, so invalid text only fails when a numeric value is
   * asked for. It must be non-null for equals and hashCode.
   */
  public final String text;

  /**
   * Constructs a new NumericString with the specified string input.
   *
   * @param text The string representation of a number.
   */
  public NumericString(String text) {
    this.text = text;
  }

  /**
   * Returns the double representation of the string.
   *
   * @return The double value.
   * @throws NumberFormatException If the string is not a valid number.
   */
  @Override
  public double doubleValue() {
    return Double.parseDouble(text);
  }

  /**
   * Returns true if and only if the currently held string is the same as the string held by {@code
   * obj}.
   *
   * @param obj The object to compare.
   * @return true if the two objects hold identical strings; false otherwise.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof NumericString) {
      NumericString other = (NumericString) obj;
      String otherLiteral = other.text;
      // Comparison is by text, not by numeric value: "1" and "1.0" are unequal, which keeps equals
      // consistent with hashCode.
      return this.text == otherLiteral || this.text.equals(otherLiteral);
    }
    return false;
  }

  /**
   * Returns the float representation of the string.
   *
   * @return The float value.
   * @throws NumberFormatException If the string is not a valid number.
   */
  @Override
  public float floatValue() {
    return Float.parseFloat(text);
  }

  /** Returns the hash code for this object. */
  @Override
  public int hashCode() {
    return text.hashCode();
  }

  /**
   * Returns the int representation of the string. If the string represents a long value that is
   * outside the int range, it will cast it down to an int, effectively ignoring the upper bits
   * similar to how a long value is downcast to an int.
   *
   * @return The integer value.
   * @throws NumberFormatException If the string is not a valid number.
   */
  @Override
  public int intValue() {
    String value = text;
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      // Perhaps it's too big for an integer representation.
    }

    try {
      // Example: "4294967297" overflows int but parses as a long; the cast keeps the low 32 bits
      // and returns 1.
      long lng = Long.parseLong(value);
      // Downcast to int if it's a long.
      return (int) lng;
    } catch (NumberFormatException e) {
      // Perhaps it's too big for a long representation.
    }

    // Failing that, try representing it as a BigDecimal and then downcast to int.
    BigDecimal decimal = new BigDecimal(value);
    // This is reached for decimals or values beyond long, e.g. "1.9" gives 1 because the fraction
    // is dropped. Malformed text throws NumberFormatException here.
    return decimal.intValue();
  }

  /**
   * Returns the long representation of the string. If the string represents an integer value that
   * is outside the long range, the returned value is unspecified.
   *
   * @return The long value.
   * @throws NumberFormatException If the string is not a valid number.
   */
  @Override
  public long longValue() {
    String value = text;
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      // Try to represent it as a BigDecimal and then downcast to long.
      BigDecimal decimal = new BigDecimal(value);
      // Example: "7.8" fails Long.parseLong and yields 7 here.
      return decimal.longValue();
    }
  }

  /** Returns the currently held string representation. */
  @Override
  public String toString() {
    return text;
  }
}
