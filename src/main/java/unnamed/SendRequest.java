package unnamed;

/**
 * Immutable value object; all five fields must be non-null because equals and hashCode dereference
 * them.
 */
public final class SendRequest extends FieldDescriptor {
    public final TransportContext transportContext;
    public final String transportName;
    public final EventData event;
    public final Transformer<?, byte[]> transformer;
    public final Encoding encoding;

    public SendRequest(TransportContext transportContext,
                String transportName,
                EventData event,
                Transformer transformer,
                Encoding encoding) {

        this.transportContext = transportContext;
        this.transportName  = transportName;
        this.event = event;
        this.transformer = transformer;
        this.encoding = encoding;
    }

    @Override
    public final Encoding getEncoder() {
        return this.encoding;
    }

    @Override
    public final Event<?> getValidator() {
        return this.event;
    }

    @Override
    public final Transformer<?, byte[]> getTransformer() {
        return this.transformer;
    }

    @Override
    public final TransportContextBase getType() {
        return this.transportContext;
    }

    @Override
    public final String getName() {
        return this.transportName;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any FieldDescriptor, comparing through its getters rather than its fields.
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) o;
        return this.transportContext.equals(other.getType())
                && this.transportName.equals(other.getName())
                && this.event.equals(other.getValidator())
                && this.transformer.equals(other.getTransformer())
                && this.encoding.equals(other.getEncoder());
    }

    @Override
    public final int hashCode() {
        // Starts at 1, then multiplies by 1000003 and XORs in each field in declaration order;
        // changing the order changes every hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.transportContext.hashCode();
        h$ *= 1000003;
        h$ ^= this.transportName.hashCode();
        h$ *= 1000003;
        h$ ^= this.event.hashCode();
        h$ *= 1000003;
        h$ ^= this.transformer.hashCode();
        h$ *= 1000003;
        h$ ^= this.encoding.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "SendRequest{"
                + "transportContext=" + this.transportContext
                + ", transportName=" + this.transportName
                + ", event=" + this.event
                + ", transformer=" + this.transformer
                + ", encoding=" + this.encoding
                + "}";
    }
}
