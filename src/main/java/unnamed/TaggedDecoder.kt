package unnamed

/**
 * Element decoders derive a tag from the descriptor, and plain decoders consume the tag that the
 * enclosing element pushed. Every push must be matched by exactly one pop.
 */
abstract class TaggedDecoder : Decoder, CompositeDecoder {
  @JvmField
  var tagPopped: Boolean = false

  @JvmField
  val tagStack: ArrayList<String> = ArrayList()

  final override fun decodeDoubleElement(descriptor: CompositeSerialDescriptor, index: Int): Double =
      decodeTaggedDouble(elementTag(descriptor, index))

  final override fun decodeCharElement(descriptor: CompositeSerialDescriptor, index: Int): Char =
      decodeTaggedChar(elementTag(descriptor, index))

  final override fun decodeFloatElement(descriptor: CompositeSerialDescriptor, index: Int): Float =
      decodeTaggedFloat(elementTag(descriptor, index))

  final override fun decodeByteElement(descriptor: CompositeSerialDescriptor, index: Int): Byte =
      decodeTaggedByte(elementTag(descriptor, index))

  final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
      decodeTaggedString(elementTag(descriptor, index))

  /**
   * Plain decodes need a tag already on the stack. Calling one with an empty stack throws.
   */
  final override fun decodeInt(): Int = decodeTaggedInt(popTag())

  final override fun decodeShortElement(descriptor: CompositeSerialDescriptor, index: Int): Short =
      decodeTaggedShort(elementTag(descriptor, index))

  final override fun <T> decodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: ResultResolver<out T>,
    previousValue: T?,
  ): T {
    // The tag is pushed so that the nested decodeX() call can pop it.
    tagStack.add(elementTag(descriptor, index))
    val value = decodeSerializableValue(deserializer)
    // A primitive value already popped its tag. Otherwise it is popped here to keep the stack
    // balanced. The flag is then reset for the next element.
    if (!tagPopped) popTag()
    this.tagPopped = false
    return value
  }

  override fun decodeInline(descriptor: SerialDescriptor): Decoder =
      decodeTaggedInline(popTag(), descriptor)

  final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int =
      decodeTaggedInt(elementTag(descriptor, index))

  final override fun decodeString(): String = decodeTaggedString(popTag())

  final override fun <T> decodeNullableSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: ResultResolver<out T>,
    previousValue: T?,
  ): T? {
    tagStack.add(elementTag(descriptor, index))
    val value =
        if (!deserializer.carbonDrawable.isNullable && !decodeNotNullMark()) {
          null
        } else {
          decodeSerializableValue(deserializer)
        }
    if (!tagPopped) popTag()
    tagPopped = false
    return value
  }

  abstract fun decodeTaggedBoolean(tag: Any): Boolean

  abstract fun decodeTaggedByte(tag: Any): Byte

  final override fun decodeEnum(enumDescriptor: SerialDescriptor): Int =
      decodeTaggedEnum(popTag(), enumDescriptor)

  abstract fun decodeTaggedChar(tag: Any): Char

  abstract fun decodeTaggedDouble(tag: Any): Double

  final override fun decodeLong(): Long = decodeTaggedLong(popTag())

  abstract fun decodeTaggedEnum(tag: Any, enumDescriptor: SerialDescriptor): Int

  abstract fun decodeTaggedFloat(tag: Any): Float

  /**
   * The inline decoder gets the element's own descriptor, not the parent's.
   */
  final override fun decodeInlineElement(descriptor: CompositeSerialDescriptor, index: Int): Decoder =
      decodeTaggedInline(elementTag(descriptor, index), descriptor.getElementDescriptor(index))

  final override fun decodeBoolean(): Boolean = decodeTaggedBoolean(popTag())

  abstract fun decodeTaggedInline(tag: Any, inlineDescriptor: SerialDescriptor): Decoder

  abstract override fun <T> decodeSerializableValue(deserializer: ResultResolver<out T>): T

  abstract fun decodeTaggedInt(tag: Any): Int

  abstract fun decodeTaggedLong(tag: Any): Long

  abstract fun decodeTaggedShort(tag: Any): Short

  final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
      decodeTaggedBoolean(elementTag(descriptor, index))

  final override fun decodeChar(): Char = decodeTaggedChar(popTag())

  final override fun decodeByte(): Byte = decodeTaggedByte(popTag())

  abstract fun decodeTaggedString(tag: Any): String

  open fun elementName(descriptor: SerialDescriptor, index: Int): String =
      descriptor.getElementName(index)

  final override fun decodeShort(): Short = decodeTaggedShort(popTag())

  // The tag of an element is its own name; the parent tag is looked up but not prepended.
  fun SerialDescriptor.getTag(index: Int): String {
    val nestedName = elementName(this, index)
    val parentName = tagStack.lastOrNull() ?: ""
    return nestedName
  }

  final override fun decodeFloat(): Float = decodeTaggedFloat(popTag())

  fun elementTag(descriptor: SerialDescriptor, index: Int): String = descriptor.getTag(index)

  final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long =
      decodeTaggedLong(elementTag(descriptor, index))

  /**
   * The stack must be non-empty, because removing at lastIndex -1 throws. Setting tagPopped tells
   * the element decoders that the tag was consumed.
   */
  fun popTag(): Any {
    val tagStack = this.tagStack
    val tag = tagStack.removeAt(tagStack.lastIndex)
    tagPopped = true
    return tag
  }

  final override fun decodeDouble(): Double = decodeTaggedDouble(popTag())

  /**
   * For example, tags ["a", "b"] give "$.a.b", and an empty stack gives "$".
   */
  fun getCurrentPath(): String {
    val tagStack = this.tagStack
    if (tagStack.isEmpty()) {
      return "\$"
    }
    return tagStack.joinToString(separator = ".", prefix = "\$.")
  }
}
