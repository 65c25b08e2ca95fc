package unnamed;

public final class ItemsMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ItemsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int version;
    private String label;
    private MessageListField items;

    static {
        ItemsMessage itemsMessage = new ItemsMessage();
        DEFAULT_INSTANCE = itemsMessage;
        LiteMessage.registerDefaultInstance(ItemsMessage.class, itemsMessage);
    }

    public ItemsMessage() {
        this.label = "";
        this.items = MessageArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i) {
        Object obj;
        switch (i - 1) {
            case 0:
                obj = Byte.valueOf((byte) 1);
                break;
            case 2:
                obj = new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
                break;
            case 3:
                obj = new ItemsMessage();
                break;
            case 4:
                obj = new ItemsMessageBuilder(DEFAULT_INSTANCE);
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
