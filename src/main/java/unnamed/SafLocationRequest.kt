package unnamed

/**
 * Equality and hash cover both mimeType and name.
 */
public data class SafLocationRequest(
  @JvmField public val mimeType: String,
  @JvmField public val name: String,
)
