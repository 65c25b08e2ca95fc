package unnamed;

public final class CounterBuilder extends LiteMessageBuilder implements MessageView {
    // never usable: construction always fails
    public CounterBuilder() {
        super(null);
        throw null;
    }

    public final void setCount(int i) {
        // Writes go to the shared instance, so ensureMutable must run first to avoid altering a
        // built message.
        ensureMutable();
        CounterMessage.applyCount((CounterMessage) this.instance, i);
    }

    public final void setFlags(int i) {
        ensureMutable();
        CounterMessage.applyFlags((CounterMessage) this.instance, i);
    }

    public CounterBuilder(DefaultInstance defaults) {
        super(defaults);
    }
}
