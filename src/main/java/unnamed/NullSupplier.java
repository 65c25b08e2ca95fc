package unnamed;

/**
 * Always returns null, so callers must accept a null instance.
 */
public final class NullSupplier implements InstanceProvider {
    @Override
    public Object get() {
        return null;
    }
}
