package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/** Provides the scheduled executor and parses serialized HMAC keys. */
public final class HmacKeySerializer implements ExecutorProvider, SerializableKeyFactory.Deserializer {

  public static IntValue createEmpty(Object value) {
    ArgumentChecks.verify(value);
    return new IntValue(0);
  }

  public static WrappedValue wrapAt(ItemSource source, int index) {
    return Wrappers.wrap(new ItemSource.AtIndex<>(source, index));
  }

  public static String appendListAndChar(StringBuilder builder, List list, char suffix) {
    builder.append(list);
    builder.append(suffix);
    return builder.toString();
  }

  public static void checkAll(int first, int second, int third, int fourth, int fifth) {
    IntChecks.check(first);
    IntChecks.check(second);
    IntChecks.check(third);
    IntChecks.check(fourth);
    IntChecks.check(fifth);
  }

  /**
   * Accepts only the HMAC type URL and version 0; any parse or argument failure comes out as
   * GeneralSecurityException without the cause attached.
   */
  @Override public CryptoKey deserialize(SerializedKey proto) throws GeneralSecurityException {
    // Only HMAC keys are accepted
    if (!proto.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
      throw new IllegalArgumentException(
          "Wrong type URL in call to HmacProtoSerialization.parseKey");
    }
    try {
      HmacKeyProto dummyParams =
          HmacKeyProto.parse(proto.value, ProtoRegistry.empty());
      // Keys with any other version are refused here, before any settings are built.
      if (dummyParams.getVersion() != 0) {
        throw new GeneralSecurityException("Only version 0 keys are accepted");
      }
      HmacSettings.Builder paramsBuilder = new HmacSettings.Builder();
      paramsBuilder.keySize = null;
      paramsBuilder.tagSize = null;
      paramsBuilder.hashType = null;
      paramsBuilder.variant = HmacSettings.Variant.DEFAULT;
      // Key size is the length in bytes of the stored key value, so a 32-byte value yields keySize
      // 32.
      paramsBuilder.keySize = dummyParams.getKeyValue().size();
      paramsBuilder.tagSize = dummyParams.getParams().getTagSize();
      paramsBuilder.hashType = HmacProtoConverters.toHashType(dummyParams.getParams().getHash());
      // The variant comes from the record's output prefix type, not from the inner parameters,
      // replacing the DEFAULT set above.
      paramsBuilder.variant = HmacProtoConverters.toVariant(proto.outputPrefixType);
      HmacSettings hmacParams = paramsBuilder.build();
      HmacSecretKey.Builder keyBuilder = new HmacSecretKey.Builder();
      keyBuilder.keyBytes = null;
      keyBuilder.idRequirement = null;
      keyBuilder.parameters = hmacParams;
      byte[] keyBytes = dummyParams.getKeyValue().toBytes();
      keyBuilder.keyBytes = new SecretBytes(ByteArrays.from(keyBytes));
      // The id requirement is copied from the outer record as it stands; build() receives whatever
      // value it holds, including null.
      keyBuilder.idRequirement = proto.idRequirement;
      return keyBuilder.build();
    } catch (ProtoParseException | IllegalArgumentException e) {
      throw new GeneralSecurityException("Parsing HmacKey failed");
    }
  }

  @Override
  public Object createExecutor(ServiceContext serviceContext) {
    // The registry value is cast to ScheduledExecutorService before being handed out as a plain
    // Object.
    return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
  }
}
