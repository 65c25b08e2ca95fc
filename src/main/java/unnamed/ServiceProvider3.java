package unnamed;

public final class ServiceProvider3 implements ObjectSupplier {

    public static final ServiceProvider3 INSTANCE = new ServiceProvider3();
    public final CachedSupplier supplier = new CachedSupplier(new ValueFactory());

    /**
     * The value read here is thrown away; the call only touches the supplier's value.
     */
    public static void ensureLoaded() {
        SuppliedValue value = (SuppliedValue) INSTANCE.supplier.value;
    }

    @Override
    public final Object get() {
        return (SuppliedValue) this.supplier.value;
    }
}
