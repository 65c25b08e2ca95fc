package unnamed;

public final class ValueExtractor implements MessageTransform {
    @Override
    public final ProtoMessage extract(Object obj) {
        // Returns what copy() yields for the message, not the message itself.
        return ((ProtoMessage) obj).copy();
    }
}
