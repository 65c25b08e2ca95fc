package unnamed;

public final class KeysetEntry extends GeneratedMessageLite<KeysetEntry, KeysetEntry.Builder> implements MessageLiteOrBuilder {
   public static final int KEY_VALUE_FIELD_NUMBER = 2;
   public static final int PARAMS_FIELD_NUMBER = 3;
   private static volatile Parser<KeysetEntry> PARSER;
   public static final int VERSION_FIELD_NUMBER = 1;
   private static final KeysetEntry DEFAULT_INSTANCE = new KeysetEntry();
   private KeyParams params_;
   private int version_;
   private ByteString keyValue_ = ByteString.EMPTY;

   static {
      GeneratedMessageLite.registerDefaultInstance(KeysetEntry.class, DEFAULT_INSTANCE);
   }

   public static KeysetEntry.Builder newBuilder() {
      return (KeysetEntry.Builder) DEFAULT_INSTANCE.i();
   }

   public static KeysetEntry parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static KeysetEntry getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static void clearVersion(KeysetEntry entry) {
      entry.version_ = 0;
   }

   public static void setKeyValue(KeysetEntry entry, ByteString.f keyValue) {
      entry.keyValue_ = keyValue;
   }

   public static void setParams(KeysetEntry entry, KeyParams params) {
      params.getClass();
      entry.params_ = params;
   }

   public final ByteString getKeyValue() {
      return this.keyValue_;
   }

   public final KeyParams getParams() {
      KeyParams params = this.params_;
      return params == null ? KeyParams.getDefaultInstance() : params;
   }

   public final int getVersion() {
      return this.version_;
   }

   @Override
   public final GeneratedMessageLite getDefaultInstanceForType() {
      return l();
   }

   @Override
   public final Object j(GeneratedMessageLite.MethodToInvoke method) {
      switch (method.ordinal()) {
         case 0:
            return (byte) 1;
         case 1:
            return null;
         case 2: {
            Object[] fieldNames = {"version_", "keyValue_", "params_"};
            KeysetEntry instance = DEFAULT_INSTANCE;
            return new RawMessageInfo(instance, "", fieldNames);
         }
         case 3:
            return new KeysetEntry();
         case 4:
            return new KeysetEntry.Builder();
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            Parser<KeysetEntry> parser = PARSER;
            if (parser == null) {
               Parser<KeysetEntry> created;
               synchronized (KeysetEntry.class) {
                  created = PARSER;
                  if (created == null) {
                     created = new GeneratedMessageLite.b<KeysetEntry>();
                     PARSER = created;
                  }
               }
               return created;
            }
            return parser;
         }
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final GeneratedMessageLite.Builder newBuilderForType() {
      return q();
   }

   public static final class Builder extends GeneratedMessageLite.Builder<KeysetEntry, KeysetEntry.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(KeysetEntry.getDefaultInstance());
      }

      @Override
      public final GeneratedMessageLite getDefaultInstanceForType() {
         return a;
      }

      @Override
      public final GeneratedMessageLite k0() {
         return e();
      }
   }
}
