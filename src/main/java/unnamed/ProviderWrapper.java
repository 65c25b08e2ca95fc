package unnamed;

/**
 * Each get() asks the source's provider again for a value.
 */
public final class ProviderWrapper implements Provider2 {
    public final ComponentProvider source;

    public ProviderWrapper(ComponentProvider source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return this.source.provider.provide();
    }

}
