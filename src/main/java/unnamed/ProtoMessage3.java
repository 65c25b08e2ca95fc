package unnamed;

public final class ProtoMessage3 extends BaseMessage implements MessageMarker {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private RepeatedField fields;

    static {
        ProtoMessage3 defaultInstance = new ProtoMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        BaseMessage.registerDefaultInstance(ProtoMessage3.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {""};
                ProtoMessage3 ProtoMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo2(ProtoMessage, "", objArr);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new ProtoMessage3Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public ProtoMessage3() {
        EmptyRepeatedField empty = EmptyRepeatedField.EMPTY;
        this.fields = empty;
    }
}
