package unnamed;

public final class ValueSupplier2 implements Provider2 {
    public final int mode;
    public final ComponentProvider source;

    public ValueSupplier2(ComponentProvider source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Mode 0 selects the primary value; every other mode, including negatives, falls back.
        switch (this.mode) {
            case 0:
                return this.source.providePrimary();
            default:
                return this.source.provideFallback();
        }
    }
}
