package unnamed;

public final class ReceiverPropertyReference extends PropertyReferenceBase {
	
	@Override
	public final Object get() {
		// The bound receiver must be a ProgressState.
		return ((ProgressState) this.receiver).getValue();
	}
	
	public ReceiverPropertyReference(Object o, Class c, String s, String s1, int i) {
		super(o, c, s, s1, i);
	}
}
