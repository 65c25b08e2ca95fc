package unnamed;

public final class ProtoMessage2 extends BaseMessage implements MessageMarker {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int bits;
    private MessageInfo info;
    private ValueList values = EmptyLists.EMPTY_LIST;
    
    static {
        BaseMessage.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }
    
    @Override
    public Object dynamicMethod(int methodId) {
        var step = methodId - 1;
        
        switch (step) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                var objects = new Object[]{
                        "", "", SettingsMessage.class, ""
                };
                
                var defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", objects);
            }
            case 3: {
                return new ProtoMessage2();
            }
            case 4: {
                return new ProtoMessage2Builder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
    
    public MessageInfo getInfo() {
        var info = this.info;
        return info == null ? MessageInfo.getDefaultInstance() : info;
    }
    
    public ValueList getValues() {
        return values;
    }
}
