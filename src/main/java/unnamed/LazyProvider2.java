package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyProvider2 implements Function0 {
    /**
     * Kind is set by the constructor used. Kind 0 resolves the key through the entry, and kind 1
     * builds a descriptor named by the key.
     */
    public final int kind;
    public final Object source;
    public final String key;

    public LazyProvider2(final PropertyResolver.Entry propertyResolverEntry, final String key) {
        this.kind = 0;
        this.source = propertyResolverEntry;
        this.key = key;
    }

    public LazyProvider2(final String key, final ResourceScope resourceScope) {
        this.kind = 1;
        this.key = key;
        this.source = resourceScope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((PropertyResolver.Entry) source).resolve(key);
            default:
                // Each call creates a new descriptor, and nothing is cached here.
                return DescriptorFactory.createDescriptor(key, ResolutionStrategy.Default.INSTANCE, new SerialDescriptor[0], new LambdaDispatcher3((ResourceScope) source, 4));
        }
    }
}
