package unnamed;

public final class NeverEqualPolicy<R> implements EqualityPolicy<R> {
    public static final NeverEqualPolicy<?> INSTANCE = new NeverEqualPolicy<>();
    public static final Companion COMPANION = new Companion<>();

    /**
     * Treats any two values as different, even the same object.
     */
    @Override
    public final boolean equivalent(Object obj, ValueSnapshot snapshot) {
        return false;
    }

    public static final class Companion<R> {
    }
}
