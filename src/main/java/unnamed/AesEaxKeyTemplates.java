package unnamed;

/**
 * Static objects for the Tink AES-EAX key type, built once when the class loads.
 */
public final class AesEaxKeyTemplates {
   public static final KeyFormatManager aesEaxKeyFormatManager;
   public static final KeyManager aesEaxKeyManager;
   public static final PrimitiveManager aesEaxPrimitiveManager;
   public static final KeyTemplateFactory aesEaxKeyTemplate;

   static {
      // One type URL value is shared by the template factory and the format manager, so both refer
      // to the same key type.
      ByteSequence typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.AesEaxKey");
      aesEaxKeyManager = new KeyManager(AesEaxKeyParams.class);
      aesEaxKeyTemplate = new KeyTemplateFactory(typeUrl);
      aesEaxPrimitiveManager = new PrimitiveManager(AesEaxKeyMaterial.class);
      CollectionIterators formatter = new CollectionIterators();
      aesEaxKeyFormatManager = new KeyFormatManager(typeUrl, formatter);
   }
}
