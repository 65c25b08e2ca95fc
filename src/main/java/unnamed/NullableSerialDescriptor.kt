package unnamed

class NullableSerialDescriptor(val original: SerialDescriptor) : SerialDescriptor, SerialNamesHolder {

  /**
   * For example, "Foo" becomes "Foo?".
   */
  override val serialName: String = original.serialName + '?'

  override val serialNames: Set<String> = ViewFinder.cachedSerialNames(original)

  /**
   * Derived only from original because equals compares only original.
   */
  override fun hashCode(): Int = original.hashCode() * 31

  /**
   * Always true, whatever the original reports.
   */
  override val isNullable: Boolean
    get() = true

  override val elementsCount: Int
    get() = original.elementsCount

  override fun getElementName(index: Int): String = original.getElementName(index)

  override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

  override fun getElementIndex(name: String): Int = original.getElementIndex(name)

  override val annotations: List<Annotation>
    get() = original.annotations

  override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

  override val kind: SimpleNamedKey
    get() = original.kind

  override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

  override val isInline: Boolean
    get() = original.isInline

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Equal only to another wrapper whose originals are equal, never to the unwrapped original
    // itself.
    return other is NullableSerialDescriptor && original == other.original
  }

  override fun toString(): String {
    return "$original?"
  }
}
