package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

private class PairSerializer<K, V>(
    keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>,
) : KeyValueSerializer<K, V, Pair<K, V>>(keySerializer, valueSerializer) {

  /**
   * Element names "first" and "second" with the name "kotlin.Pair" fix the encoded form; renaming
   * them breaks previously serialized data.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("kotlin.Pair") {
        element("first", keySerializer.descriptor)
        element("second", valueSerializer.descriptor)
      }

  override fun Pair<K, V>.getFirst(): K = first

  override fun Pair<K, V>.getSecond(): V = second

  /**
   * Rebuilds the pair from decoded key and value in that order.
   */
  override fun toResult(k: K, v: V): Pair<K, V> = k to v
}
