package unnamed

public object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(
  IntSerializer,
) {
  /**
   * The builder starts from this array's contents and size, so decoded elements are appended after
   * them.
   */
  override fun IntArray.builder(): IntArrayBuilder {
    val builder = IntArrayBuilder()
    builder.content = this
    builder.size = this.size
    builder.ensureCapacity(10)

    return builder
  }

  override fun IntArray.size(): Int = this.size

  override fun empty(): IntArray = intArrayOf()

  override fun readElement(
    decoder: CompositeDecoder,
    index: Int,
    builder: IntArrayBuilder,
  ) {
    val value = decoder.decodeIntElement(descriptor, index)
    // Grows first so that content[size] is in bounds for the write.
    builder.ensureCapacity()
    builder.content[builder.size++] = value
  }

  public override fun writeContents(
    encoder: CompositeEncoder,
    content: IntArray,
    size: Int,
  ) {
    // Only the first size elements are written; later slots are ignored.
    for (i in 0 until size) {
      encoder.encodeIntElement(i, content[i], descriptor)
    }
  }
}
