package unnamed;

/**
 * Static descriptors for the Tink AES-GCM key type, built once at class load. The type info and
 * the template share one type URL.
 */
public final class AesGcmKeyRegistry {

    public static final KeyManager keyManager;
    public static final KeyTypeInfo keyTypeInfo;
    public static final PrimitiveSet primitiveSet;
    public static final KeyTemplate keyTemplate;

    static {
        final KeyTypeName keyTypeUrl = KeyTypes.fromTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmKey");
        keyManager = new KeyManager(AesGcmKeyManager.class);
        keyTypeInfo = new KeyTypeInfo(keyTypeUrl);
        primitiveSet = new PrimitiveSet(AesGcmKey.class);
        AesGcmKeyFormat format = new AesGcmKeyFormat();
        keyTemplate = new KeyTemplate(keyTypeUrl, format);
    }
}
