package unnamed

class MapEntrySerializer2<K, V>(
    keySerializer: TypeSerializer<K>,
    valueSerializer: TypeSerializer<V>
) : KeyValuePairSerializer<K, V, Map.Entry<K, V>>(keySerializer, valueSerializer) {

    /**
     * The descriptor has two elements, key then value, each taking its element serializer's
     * descriptor.
     */
    override val descriptor: BuiltDescriptor = DescriptorFactory2.buildDescriptor(
        "kotlin.collections.Map.Entry",
        StructureKinds.MapKind.INSTANCE,
        arrayOf<TypeDescriptor>()
    ) {
        element("key", keySerializer.descriptor)
        element("value", valueSerializer.descriptor)
    }

    override val Map.Entry<K, V>.key: K
        get() = this.key

    override val Map.Entry<K, V>.value: V
        get() = this.value

    override fun toResult(key: K, value: V): Map.Entry<K, V> {
        // Results are MapEntry data class instances, so they compare by key and value.
        return MapEntry(key, value)
    }

    data class MapEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
}
