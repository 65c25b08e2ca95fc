package unnamed

import java.util.LinkedHashMap

internal class LinkedHashMapSerializer<K, V>(
    kSerializer: KSerializer<K>,
    vSerializer: KSerializer<V>
) : MapSerializer<K, V, LinkedHashMap<K, V>>(kSerializer, vSerializer) {
    override val descriptor: SerialDescriptor = MapDescriptor(kSerializer.descriptor, vSerializer.descriptor)

    override fun builder(): LinkedHashMap<K, V> = LinkedHashMap()

    /**
     * Reports twice the entry count, so a map of 3 entries gives 6.
     */
    override fun LinkedHashMap<K, V>.builderSize(): Int = this.size * 2

    /**
     * The builder itself is the result, with no copy, and keeps insertion order.
     */
    override fun LinkedHashMap<K, V>.toResult(): Map<K, V> = this

    override fun Map<K, V>.toBuilder(): LinkedHashMap<K, V> = LinkedHashMap(this)

    override fun Map<K, V>.toIterator(): Iterator<Map.Entry<K, V>> = this.iterator()

    override fun Map<K, V>.size(): Int = this.size
}
