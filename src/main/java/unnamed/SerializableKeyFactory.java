package unnamed;

import java.security.GeneralSecurityException;

/**
 * Turns a {@link KeySerialization} into a key.
 *
 * @param <SerializationT> The type of the object which represents the key in a serialization.
 */
public abstract class SerializableKeyFactory<SerializationT> {

  public final KeyManager keyManager;

  public final Class<SerializationT> serializationClass;

  public SerializableKeyFactory(KeyManager keyManager) {
    this.keyManager = keyManager;
    this.serializationClass = (Class<SerializationT>) KeySerialization.class;
  }

  public SerializableKeyFactory() {
    throw null;
  }

  public abstract AbstractSqlEncoder getPrimitive(KeySerialization serialization)
      throws GeneralSecurityException;

  public interface Deserializer<SerializationT> {
    /** Returns a key derived from the item, or raises a GeneralSecurityException. */
    AbstractSqlEncoder deserialize(KeySerialization serialization) throws GeneralSecurityException;
  }
}
