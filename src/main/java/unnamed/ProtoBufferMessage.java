package unnamed;

public final class ProtoBufferMessage extends BaseMessage implements MessageMarker {
	private static final ProtoBufferMessage DEFAULT_INSTANCE;

	static {
		ProtoBufferMessage instance = new ProtoBufferMessage();
		DEFAULT_INSTANCE = instance;
		BaseMessage.registerDefaultInstance(ProtoBufferMessage.class, instance);
	}

	private int bitField0;
	private boolean flagged;
	private String stringValue = "";
	private ProtoList items;

	public ProtoBufferMessage() {
		this.items = ProtoLists.EMPTY_LIST;
	}

	@Override
	public final Object dynamicMethod(int method) {
		switch (method - 1) {
			case 0:
				return (byte) 1;
			case 2:
				Object[] objects = new Object[]{"", "", "", FieldType.class, ""};
				return new RawMessageInfo2(ProtoBufferMessage.DEFAULT_INSTANCE, "", objects);
			case 3:
				return new ProtoBufferMessage();
			case 4:
				return new ProtoBuilder(ProtoBufferMessage.DEFAULT_INSTANCE);
			case 5:
				return ProtoBufferMessage.DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}

	public final String getStringValue() {
		return this.stringValue;
	}
}
