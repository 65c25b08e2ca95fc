package unnamed;

/**
 * Asks each factory in turn and uses the first that accepts the class.
 */
public final class MessageFactoryChain implements MessageInfoFactory {
    public final MessageInfoFactory[] factories;

    public MessageFactoryChain(MessageInfoFactory... factories) {
        this.factories = factories;
    }

    @Override
    public final StatusProvider getFactory(final Class cls) {
        // Only the first two entries are consulted; the array must hold at least two factories,
        // and any beyond index 1 are ignored.
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory factory = factories[i];
            if (factory.isSupported(cls)) {
                return factory.getFactory(cls);
            }
        }
        // Reached when neither of the first two factories supports the class.
        throw new UnsupportedOperationException("No factory is available for message type: " + cls.getName());
    }

    @Override
    public final boolean isSupported(final Class cls) {
        for (int i = 0; i < 2; i++) {
            if (factories[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
