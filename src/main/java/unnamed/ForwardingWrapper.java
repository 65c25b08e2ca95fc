package unnamed;

public final class ForwardingWrapper extends ForwardingBase implements ForwardingMarker {
	public ForwardingWrapper(LiteMessage message) {
		super(message);
	}
}
