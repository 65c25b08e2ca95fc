package unnamed;

public final class FlagsMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final FlagsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private ConfigMessage config;
    private boolean active;
    private int version;
    private String name = "";
    private ScalarListField entries;
    private MessageListField values;

    static {
        FlagsMessage flagsMessage = new FlagsMessage();
        DEFAULT_INSTANCE = flagsMessage;
        LiteMessage.registerDefaultInstance(FlagsMessage.class, flagsMessage);
    }

    public FlagsMessage() {
        this.entries = ScalarArrayList.EMPTY;
        this.values = MessageArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i) {
        Object obj;
        switch (i - 1) {
            case 0:
                obj = Byte.valueOf((byte) 1);
                break;
            case 2:
                obj = new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FlagsKindVerifier.INSTANCE, "", FlagsModeVerifier.INSTANCE, "", ItemsMessage.class, "", "", ""});
                break;
            case 3:
                obj = new FlagsMessage();
                break;
            case 4:
                obj = new FlagsMessageBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            default:
                obj = null;
                break;
        }
        return obj;
    }
}
