package unnamed;

public final class VersionMessage extends GeneratedMessageLite<VersionMessage, VersionMessage.Builder> implements MessageLiteOrBuilder {

    private static final VersionMessage DEFAULT_INSTANCE;
    private int version_;
    private static volatile Parser<VersionMessage> PARSER;

    public static final int VERSION_FIELD_NUMBER = 1;

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return loadDefaultInstance();
    }

    @Override
    public final Object dispatchMethod(GeneratedMessageLite.MethodToInvoke method) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] fields = new Object[]{"version_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            }
            case 3: {
                return new VersionMessage();
            }
            case 4: {
                return new VersionMessage.Builder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser<VersionMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser newParser = new GeneratedMessageLite.DefaultInstanceBasedParser();
                            PARSER = parser = newParser;
                        }
                    }
                }

                return (Object) parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final GeneratedMessageLite.Builder newBuilderForType() {
        return newBuilderInstance();
    }

    static {
        VersionMessage instance = new VersionMessage();
        GeneratedMessageLite.registerDefaultInstance(VersionMessage.class, instance);
        DEFAULT_INSTANCE = instance;
    }

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionMessage, VersionMessage.Builder> implements MessageLiteOrBuilder {

        @Override
        public final GeneratedMessageLite buildMessage() {
            return super.buildPartialMessage();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType() {
            return super.defaultInstance;
        }

        public Builder(GeneratedMessageLite instance) {
            super(instance);
        }

    }
}
