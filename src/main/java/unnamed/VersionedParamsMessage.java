package unnamed;

/**
 * Message with a version and params.
 */
public final class VersionedParamsMessage extends LiteMessage<VersionedParamsMessage, VersionedParamsMessage.Builder> implements LiteMessageOrBuilder {
    private static final VersionedParamsMessage DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile ParserFactory<VersionedParamsMessage> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ParamsMessage params_;
    private int version_;
    
    static {
        DEFAULT_INSTANCE = new VersionedParamsMessage();
        LiteMessage.registerDefaultInstance(VersionedParamsMessage.class, DEFAULT_INSTANCE);
    }
    
    public static VersionedParamsMessage.Builder newBuilder() {
        return (VersionedParamsMessage.Builder) DEFAULT_INSTANCE.newBuilderInstance();
    }
    
    public static VersionedParamsMessage parseFrom(CodedInput input, ExtensionLookup extensionRegistry) throws ParseFailure {
        return LiteMessage.parsePartialFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static VersionedParamsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    public static void clearVersion(VersionedParamsMessage message) {
        message.version_ = 0;
    }
    
    public static void setParams(VersionedParamsMessage message, ParamsMessage params) {
        message.getClass();
        params.getClass();
        message.params_ = params;
    }
    
    public final int getVersion() {
        return version_;
    }
    
    @Override
    public LiteMessage getDefaultInstanceForType() {
        return getDefaultInstanceInternal();
    }
    
    @Override
    public Object dynamicMethod(LiteMessage.MethodKind method) {
        ParserFactory<VersionedParamsMessage> defaultParser;
        
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                var objects = new Object[]{
                        "version_",
                        "params_"
                };
                var defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(
                        defaultInstance, "", objects
                );
            }
            case 3: {
                return new VersionedParamsMessage();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                var parser = PARSER;
                
                if (parser == null) {
                    synchronized (VersionedParamsMessage.class) {
                        defaultParser = PARSER;
                        
                        if (defaultParser == null) {
                            defaultParser = new LiteMessage.DefaultParser<>();
                            PARSER = defaultParser;
                        }
                        
                        parser = defaultParser;
                    }
                }
                
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    @Override
    public LiteMessage.GeneratedBuilder newBuilderForType() {
        return newBuilderInternal();
    }
    
    public ParamsMessage getParams() {
        var params = params_;
        return params == null ? ParamsMessage.getDefaultInstance() : params;
    }
    
    public static final class Builder extends LiteMessage.GeneratedBuilder<VersionedParamsMessage, VersionedParamsMessage.Builder> implements LiteMessageOrBuilder {
        public Builder() {
            super(VersionedParamsMessage.getDefaultInstance());
        }
        
        @Override
        public LiteMessage getDefaultInstanceForType() {
            return defaultInstance;
        }
        
        @Override
        public LiteMessage buildPartial() {
            return buildPartialInternal();
        }
    }
}
