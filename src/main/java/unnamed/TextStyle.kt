package unnamed

data class TextStyle(
  val color: TextColor,
  val fontSize: TextSize? = null,
  val fontWeight: FontWeightValue? = null,
  val textAlign: TextAlignValue? = null,
) {
  // fontStyle, textDecoration and fontFamily are always null and hash to 0
  override fun hashCode(): Int {
    var result = color.hashCode()
    result = 31 * result + (fontSize?.hashCode() ?: 0)
    result = 31 * result + (fontWeight?.hashCode() ?: 0)
    // Multiplying by 31 three times stands in for the two always-null fields hashing to 0 between
    // fontWeight and textAlign.
    result = 31 * 31 * 31 * result + (textAlign?.hashCode() ?: 0)
    // The final 31 accounts for the trailing always-null fontFamily, so the hash matches one that
    // includes all seven fields.
    return 31 * result
  }

  override fun toString(): String =
    "TextStyle(color=" + color + ", fontSize=" + fontSize + ", fontWeight=" + fontWeight +
      ", fontStyle=null, textDecoration=null, textAlign=" + textAlign + ", fontFamily=null)"
}
