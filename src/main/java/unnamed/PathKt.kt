package unnamed

internal val SLASH = ByteStringValue.encodeUtf8("/")

internal val BACKSLASH = ByteStringValue.encodeUtf8("\\")

internal val ANY_SLASH = ByteStringValue.encodeUtf8("/\\")

internal val DOT = ByteStringValue.encodeUtf8(".")

internal val DOT_DOT = ByteStringValue.encodeUtf8("..")

internal fun slashForString(s: String): ByteStringValue =
  when (s) {
    "/" -> SLASH
    "\\" -> BACKSLASH
    else -> throw IllegalArgumentException("not a directory separator: $s")
  }

internal fun slashForByte(b: Byte): ByteStringValue =
  when (b) {
    '/'.code.toByte() -> SLASH
    '\\'.code.toByte() -> BACKSLASH
    else -> throw IllegalArgumentException("not a directory separator: $b")
  }

fun rootLength(path: PathValue): Int {
  // Root lengths:
  // - 1 for a leading '/' or '\'
  // - up to the next '\' for a UNC path like "\\server\share"
  // - 3 for a volume letter path like "C:\"
  // - -1 when there is no root
  if (path.bytes.size == 0) return -1

  val bytes = path.bytes

  if (bytes[0] == '/'.code.toByte()) return 1 // posix
  if (bytes[0] == '\\'.code.toByte()) {
    if (bytes.size > 2 && bytes[1] == '\\'.code.toByte()) {
      // The UNC root runs from the third byte up to the next backslash, so "\\server\share" gives
      // 8; without a later backslash the whole path is the root.
      val uncRootEnd = bytes.indexOf(BACKSLASH, 2)
      return if (uncRootEnd == -1) bytes.size else uncRootEnd
    }
    return 1
  }
  // A volume letter counts as a root only when followed by ":\", so "C:foo" has no root and yields
  // -1.
  if (bytes.size > 2 &&
    bytes[1] == ':'.code.toByte() &&
    bytes[2] == '\\'.code.toByte()
  ) {
    // Windows absolute path: "C:\foo" => 3
    if (bytes[0] in 'a'.code.toByte()..'z'.code.toByte() ||
      bytes[0] in 'A'.code.toByte()..'Z'.code.toByte()
    ) {
      return 3
    }
  }
  return -1
}

internal fun slashRoot(path: PathValue): ByteStringValue? {
  // Prefer '/' when the path contains both separators.
  if (path.bytes.indexOf(SLASH) != -1) return SLASH
  if (path.bytes.indexOf(BACKSLASH) != -1) return BACKSLASH
  return null
}

internal fun ResultBuilder.normalize(withoutDotSegments: Boolean): PathValue {
  var slash: ByteStringValue? = null
  val result = ResultBuilder()

  var leadingSlashCount = 0
  // Every leading separator is consumed, so "///a" normalizes to "/a", and the first separator
  // seen picks the slash for the whole result.
  while (rangeEquals(0L, SLASH) || rangeEquals(0L, BACKSLASH)) {
    val byte = readByte()
    if (slash == null) slash = slashForByte(byte)
    leadingSlashCount++
  }

  // Two or more leading backslashes start a Windows UNC path like "\\server\share".
  val isC = leadingSlashCount >= 2 && slash == BACKSLASH
  if (isC) {
    result.writeByteString(slash!!)
    result.writeByteString(slash)
  } else if (leadingSlashCount > 0) {
    result.writeByteString(slash!!)
  } else {
    // Handle a potential anchor.
    val nextSlashIndex = indexOfElement(ANY_SLASH)
    if (slash == null) {
      // With no separator anywhere, the platform default separator is used for joining parts.
      slash = when (nextSlashIndex) {
        -1L, -> slashForString(PathValue.DIRECTORY_SEPARATOR)
        else -> slashForByte(this[nextSlashIndex])
      }
    }
    if (slash == BACKSLASH &&
      size >= 2 &&
      this[1L] == ':'.code.toByte()
    ) {
      val c = this[0L]
      if (c in 'a'.code.toByte()..'z'.code.toByte() ||
        c in 'A'.code.toByte()..'Z'.code.toByte()
      ) {
        // Base path like `C:` or `C:\`. Write up through the first slash, if any.
        if (nextSlashIndex == 2L) {
          result.write(this, 3L)
        } else {
          result.write(this, 2L)
        }
      }
    }
  }

  // Any written anchor makes the path rooted, which stops ".." from climbing above it.
  val hasAnchor = result.size > 0L
  val parts = mutableListOf<ByteStringValue>()
  while (!exhausted()) {
    val nextSlashIndex = indexOfElement(ANY_SLASH)
    val part = when (nextSlashIndex) {
      -1L -> {
        readByteString(size)
      }
      else -> {
        val tmp = readByteString(nextSlashIndex)
        readByte() // Discard the separator ('/' or '\').
        tmp
      }
    }

    if (part == DOT_DOT) {
      // For a rooted path, "/../a" normalizes to "/a".
      if (hasAnchor && parts.isEmpty()) {
        // Never pop beyond the root directory.
      } else if (!withoutDotSegments || (!hasAnchor && (parts.isEmpty() || parts.last() == DOT_DOT))) {
        // Keep ".." when dot segments stay, or when it leads a relative path.
        parts += part
      } else if (isC && parts.size == 1) {
        // Never pop the server name of a UNC path.
      } else if (parts.isEmpty()) {
        // Nothing to pop.
      } else {
        parts.removeAt((parts.size - 1))
      }
    } else if (part != DOT && part != ByteStringValue.EMPTY) {
      parts += part
    }
  }

  for (i in 0 until parts.size) {
    if (i > 0) result.writeByteString(slash!!)
    result.writeByteString(parts[i])
  }

  // Add a trailing '.' to an otherwise-empty path to ensure it is valid!
  if (result.size == 0L) result.writeByteString(DOT)

  return PathValue(result.readByteString(result.size))
}

fun PathValue.resolve(
  child: PathValue,
  normalize: Boolean,
): PathValue {
  // A rooted child replaces the base entirely instead of being appended.
  if (rootLength(child) != -1) {
    // The child is absolute. Return it as-is.
    return child
  }
  if (child.root != null) {
    // The child has a root of its own. Return it as-is.
    return child
  }

  // Prefer the base's separator, then the child's, then the platform default.
  val slash: ByteStringValue = slashRoot(this) ?: slashRoot(child) ?: slashForString(PathValue.DIRECTORY_SEPARATOR)

  val joined = ResultBuilder()
  joined.writeByteString(bytes)
  // No separator is added for an empty base, so resolving "b" against "" yields "b".
  if (joined.size > 0L) joined.writeByteString(slash)
  joined.writeByteString(child.bytes)

  return joined.normalize(normalize)
}
