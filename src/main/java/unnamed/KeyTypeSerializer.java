package unnamed;

public abstract class KeyTypeSerializer<KeyT extends AbstractSqlEncoder, SerializationT> {
    public final Class<KeyT> keyClass;
    public final Class<SerializationT> serializationClass;

    public KeyTypeSerializer(Class keyClass) {
        this.keyClass = keyClass;
        this.serializationClass = (Class<SerializationT>) ProtoKeyData.class;
    }

    // Unused constructor; always fails.
    public KeyTypeSerializer() {
        throw null;
    }
}
