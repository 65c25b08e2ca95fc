package unnamed;

public final class LazySupplier2 implements ValueSupplier {
    public static final LazySupplier2 INSTANCE = new LazySupplier2();
    public final Memoizer lazyValue = new Memoizer<>(new ConfigValuesImpl());

    public LazySupplier2() {}

    @Override
    public final Object get() {
        // Every get returns the value held by the one shared memoizer.
        return (ConfigValues) this.lazyValue.value;
    }
}
